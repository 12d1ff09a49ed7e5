/*
 * Builds one model layer from a classpath JSON file, holding the rig of every minion variant side
 * by side, and animates whichever rig the rendered entity uses. createBodyLayer adds a part named
 * after each variant's texture, plus a shared grave_fissure part. The constructor reads the same
 * JSON again to map each rig's bone names to its ModelParts, so the two reads must see matching
 * data. setupAnim hides every rig but the entity's, resets that rig's pose, then stacks rotations
 * and offsets through turn. turn skips bone names the rig does not have.
 */
package com.galneren.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galneren.entity.WondrousMinionEntity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class WondrousMinionModel extends HierarchicalModel<WondrousMinionEntity> {
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("galneren", "wondrous_minion_v3"), "main");
	private static final String DATA = "/assets/galneren/models/entity/summon_rigs.json";
	private final ModelPart root;
	/**
	 * Filled once in the constructor, with one Rig for every Variant constant.
	 */
	private final Map<WondrousMinionEntity.Variant, Rig> rigs = new EnumMap<>(WondrousMinionEntity.Variant.class);
	/**
	 * all is the flattened part list of the rig, kept so every bone can be reset before each
	 * frame's animation.
	 */
	private record Rig(ModelPart root, Map<String, ModelPart> bones, List<ModelPart> all) {}

	public WondrousMinionModel(ModelPart root) {
		this.root = root;
		JsonObject data = definitions();
		for (WondrousMinionEntity.Variant variant : WondrousMinionEntity.Variant.values()) {
			// This needs a layer built by createBodyLayer, whose top-level child names are the
			// variants' texture names.
			ModelPart model = root.getChild(variant.texture());
			Map<String, ModelPart> bones = new HashMap<>();
			index(data.getAsJsonObject(variant.texture()), model, bones);
			rigs.put(variant, new Rig(model, bones, model.getAllParts().toList()));
		}
	}

	/**
	 * Reads the file fresh on each call. A missing resource, a read failure or a parse failure all
	 * surface as IllegalStateException, so building the layer or the model fails outright.
	 */
	private static JsonObject definitions() {
		try (InputStream stream = WondrousMinionModel.class.getResourceAsStream(DATA)) {
			if (stream == null) throw new IllegalStateException("Missing summon rig resource: " + DATA);
			return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception exception) {
			throw new IllegalStateException("Cannot load Wondrous Wands summon rigs", exception);
		}
	}

	/**
	 * Walks the JSON tree and the ModelPart tree in step, depth first. Because of putIfAbsent, the
	 * first part found under a name wins, and a later duplicate name stays unindexed.
	 */
	private static void index(JsonObject definition, ModelPart part, Map<String, ModelPart> bones) {
		bones.putIfAbsent(definition.get("name").getAsString(), part);
		for (JsonElement element : definition.getAsJsonArray("children")) {
			JsonObject child = element.getAsJsonObject();
			index(child, part.getChild(child.get("name").getAsString()), bones);
		}
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// Two thin crossed slabs textured from (0, 128), placed at y 23.8; variant roots are
		// lifted by 24.
		mesh.getRoot().addOrReplaceChild("grave_fissure", CubeListBuilder.create().texOffs(0, 128)
				.addBox(-13F, -.12F, -2F, 26F, .2F, 4F).addBox(-2F, -.14F, -10F, 4F, .2F, 20F),
				PartPose.offset(0F, 23.8F, 0F));
		JsonObject definitions = definitions();
		for (WondrousMinionEntity.Variant variant : WondrousMinionEntity.Variant.values()) {
			// entityRoot is true only for each variant's top part, so only that pivot gets the 24
			// offset; child pivots stay relative to their parent.
			addPart(mesh.getRoot(), definitions.getAsJsonObject(variant.texture()), true);
		}
		return LayerDefinition.create(mesh, 256, 256);
	}

	private static float number(JsonArray array, int i) {
		return array.get(i).getAsFloat();
	}

	private static void addPart(PartDefinition parent, JsonObject definition, boolean entityRoot) {
		CubeListBuilder cubes = CubeListBuilder.create();
		for (JsonElement element : definition.getAsJsonArray("cubes")) {
			JsonObject cube = element.getAsJsonObject();
			int material = cube.get("material").getAsInt();
			JsonArray p = cube.getAsJsonArray("origin"), s = cube.getAsJsonArray("size");
			// The material index picks a 64 by 64 cell in a four-column grid, so material 5 maps
			// to (64, 64) and material 9 maps to (64, 128).
			cubes.texOffs(material % 4 * 64, material / 4 * 64).addBox(number(p, 0), number(p, 1), number(p, 2), number(s, 0), number(s, 1), number(s, 2));
		}
		JsonArray p = definition.getAsJsonArray("pivot"), r = definition.getAsJsonArray("rotation");
		// Rotations are stored in degrees and converted to radians here.
		PartDefinition part = parent.addOrReplaceChild(definition.get("name").getAsString(), cubes,
				PartPose.offsetAndRotation(number(p, 0), number(p, 1) + (entityRoot ? 24 : 0), number(p, 2),
						number(r, 0) * (float) (Math.PI / 180), number(r, 1) * (float) (Math.PI / 180),
						number(r, 2) * (float) (Math.PI / 180)));
		for (JsonElement child : definition.getAsJsonArray("children")) addPart(part, child.getAsJsonObject(), false);
	}

	@Override
	public ModelPart root() {
		return root;
	}

	@Override
	public void setupAnim(WondrousMinionEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
		// The reset is needed because turn adds to the current angles; without it, rotations would
		// pile up frame after frame.
		rigs.values().forEach(r -> r.root.visible = false);
		Rig rig = rigs.get(entity.variant());
		rig.all.forEach(ModelPart::resetPose);
		rig.root.visible = true;
		Map<String, ModelPart> b = rig.bones;
		boolean heavy = entity.variant() == WondrousMinionEntity.Variant.GRAVE_COLOSSUS || entity.variant() == WondrousMinionEntity.Variant.WANDWORK_GOLEM;
		// Heavy variants step slower and with less swing, and amount is capped at 1. With
		// limbSwing 2 and amount 0.5, a light rig gets cos(1.44)·0.5·0.8 ≈ 0.05, while a heavy rig
		// gets cos(0.96)·0.5·0.5 ≈ 0.14.
		float stride = Mth.cos(limbSwing * (heavy ? .48F : .72F)) * Math.min(amount, 1F) * (heavy ? .5F : .8F);
		float breath = Mth.sin(age * .075F);
		// Head angles are clamped in degrees first and then converted to radians.
		turn(b, "head", Mth.clamp(headPitch, -35F, 35F) * (float) (Math.PI / 180), Mth.clamp(headYaw, -55F, 55F) * (float) (Math.PI / 180), 0F);
		turn(b, "left_leg", -stride, 0F, 0F); turn(b, "right_leg", stride, 0F, 0F);
		turn(b, "left_arm", stride * .65F, 0F, -.025F * breath); turn(b, "right_arm", -stride * .65F, 0F, .025F * breath);
		// Diagonal leg pairs share a phase, giving quadrupeds a trot.
		turn(b, "front_left", stride, 0F, 0F); turn(b, "back_right", stride, 0F, 0F); turn(b, "front_right", -stride, 0F, 0F); turn(b, "back_left", -stride, 0F, 0F);
		turn(b, "tail", .07F * breath, Mth.sin(age * .12F) * .18F, 0F);
		turn(b, "jaw", .035F + .025F * breath, 0F, 0F); turn(b, "torso", 0F, 0F, heavy ? stride * .06F : 0F);

		if (b.containsKey("torso")) b.get("torso").y += breath * .1F;
		// One procedural secondary chain covers tails, hanging straps, banners and capes on every rig.
		for (Map.Entry<String, ModelPart> entry : b.entrySet()) {
			String name = entry.getKey(); ModelPart bone = entry.getValue();
			if (name.startsWith("tail_") || name.startsWith("stole_") || name.equals("tabard") || name.equals("cape") || name.equals("flag")) {
				// Using bone.x as a phase offset makes parts at different x positions sway out of
				// step, and the stride term lifts them further while walking.
				bone.xRot += .09F * Mth.sin(age * .1F + bone.x) + Math.abs(stride) * .18F;
				bone.zRot += .035F * Mth.sin(age * .08F + bone.x);
			}
		}
		// This must run after the leg turns. A shin bends only when its limb swings forward
		// (negative xRot): a limb at -0.4 adds 0.26 to its shin.
		for (String name : List.of("left_leg", "right_leg", "front_left", "front_right", "back_left", "back_right")) {
			ModelPart limb = b.get(name);
			if (limb != null && limb.hasChild("shin")) limb.getChild("shin").xRot += Math.max(0F, -limb.xRot) * .65F;
		}
		float flap = Mth.sin(age * .5F) * .6F; turn(b, "left_wing", 0F, -.12F, -flap); turn(b, "right_wing", 0F, .12F, flap);
		// Since breath ranges from -1 to 1, a floating root's y moves between -1.45 and -0.55.
		if (entity.variant().floats()) rig.root.y += breath * .45F - 1F;
		if (entity.variant() == WondrousMinionEntity.Variant.BOUND_WRAITH) {
			turn(b, "left_arm", -.2F, 0F, -.08F * breath); turn(b, "right_arm", -.2F, 0F, .08F * breath);
		}
		// At pose 0, none of the maneuver offsets below change anything.
		float pose = entity.maneuverPose(age - entity.tickCount);
		switch (entity.variant()) {
			case STANDARD_BEARER -> turn(b, "standard", -.3F * pose, 0F, 0F);
			case SKELETAL_ARCHER -> { turn(b, "left_arm", -1.3F * pose, -.23F * pose, 0F); turn(b, "right_arm", -1.1F * pose, .65F * pose, .15F * pose); turn(b, "weapon", 1.3F * pose, 0F, 0F); }
			case BOUND_BLADE -> turn(b, "blade", -1.15F * pose, 0F, 0F);
			case BONE_GUARDIAN -> { turn(b, "left_arm", -.95F * pose, .3F * pose, 0F); turn(b, "shield", .95F * pose, 0F, 0F); }
			case BONE_HOUND -> turn(b, "jaw", .55F * pose, 0F, 0F);
			case GRAVE_MEDIC, OSSUARY_USURPER, BOUND_WRAITH -> { turn(b, "left_arm", -.9F * pose, 0F, -.3F * pose); turn(b, "right_arm", -.6F * pose, 0F, .25F * pose); turn(b, "nimbus", 0F, 0F, .12F * breath); turn(b, "crozier", .6F * pose, 0F, 0F); }
			default -> { }
		}
		if (entity.variant() == WondrousMinionEntity.Variant.BOUND_BLADE) {
			turn(b, "blade", 0F, 0F, .08F * breath);
			// The three orbit bones spin steadily with age and tilt with breath.
			for (int i = 0; i < 3; i++) turn(b, "orbit_" + i, .16F * breath, age * .045F, 0F);
		}
		if (b.containsKey("core")) turn(b, "core", 0F, age * .025F, 0F);

		// Each mote needs left_wing and right_wing children, or getChild fails. Motes circle at
		// radius 5, 6 or 7 (i % 3), each at a slightly different speed, with starting angles
		// spaced 2π/7 apart. Each mote bobs twice per orbit, and its yaw follows the direction of
		// travel.
		for (int i = 0; i < 7; i++) {
			ModelPart mote = b.get("mote_" + i);
			if (mote == null) continue;
			float angle = age * (.07F + i * .002F) + i * (float) (Math.PI * 2) / 7F;
			mote.x = Mth.cos(angle) * (5 + i % 3); mote.z = Mth.sin(angle) * (5 + i % 3);
			mote.y = -10F + Mth.sin(angle * 2F) * 2.2F; mote.yRot = -angle + (float) Math.PI / 2F;
			mote.getChild("left_wing").zRot = -.25F - Mth.sin(age * 1.4F + i) * .7F;
			mote.getChild("right_wing").zRot = .25F + Mth.sin(age * 1.4F + i) * .7F;
		}

		// sin(attackTime·π) is zero at 0 and 1 and peaks at 0.5, so the strike swings out and
		// back.
		float strike = Mth.sin(attackTime * (float) Math.PI);
		if (strike > 0F) { turn(b, "right_arm", -strike * 1.9F, 0F, -strike * .15F); turn(b, "torso", strike * .12F, -strike * .15F, 0F); turn(b, "jaw", strike * .25F, 0F, 0F); }
		// remaining falls from 1 to 0 over 30 ticks; for example, 15 entrance ticks left gives
		// 0.5. The fissure scale sin((1 - remaining)·π) is 0 at both ends and full at remaining
		// 0.5.
		float remaining = Mth.clamp((entity.entranceTicks() - (age - entity.tickCount)) / 30F, 0F, 1F);
		ModelPart fissure = root.getChild("grave_fissure");
		fissure.visible = remaining > 0F && !entity.variant().floats(); fissure.xScale = fissure.zScale = Mth.sin((1F - remaining) * (float) Math.PI);
		if (remaining > 0F) {
			if (entity.variant() == WondrousMinionEntity.Variant.BOUND_BLADE) {
				int i = 0;
				// Blade parts start scattered, alternately left and right by 9·remaining² and
				// raised by 6·remaining², and then close in as remaining reaches 0.
				for (ModelPart part : rig.root.getAllParts().toList()) if (part != rig.root) { float spread = remaining * remaining; part.x += (i++ % 2 == 0 ? 1 : -1) * 9 * spread; part.y -= 6F * spread; part.zRot += spread * .6F; }
			} else if (entity.variant().floats()) { rig.root.xScale = rig.root.zScale = Math.max(.08F, 1F - remaining); rig.root.yScale = .4F + .6F * (1F - remaining); rig.root.yRot += remaining * remaining * (float) (Math.PI * 2); }
			else rig.root.y += remaining * 27F;
		}
	}

	/**
	 * turn adds to the existing angles instead of setting them, so effects stack within a frame;
	 * names the rig lacks are ignored.
	 */
	private static void turn(Map<String, ModelPart> bones, String name, float x, float y, float z) {
		ModelPart bone = bones.get(name);
		if (bone != null) { bone.xRot += x; bone.yRot += y; bone.zRot += z; }
	}
}

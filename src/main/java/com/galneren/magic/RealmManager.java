/*
 * Moves a player between the overworld and the mod's realm dimensions when travel is enabled by
 * config. travel checks the current dimension's namespace: inside a realm it returns the player to
 * the overworld. Otherwise it picks a realm from the wand's stored selection and looks up that
 * level. If the level exists, it teleports the player onto a freshly built arrival platform,
 * spawns the realm's boss unless a tagged one is already present, and sends a chat message. change
 * supplies a one-off teleporter that places the entity, and title turns realm ids into display
 * names.
 */
package com.galneren.magic;

import com.galneren.WondrousConfig;

import java.util.List;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.ITeleporter;

public final class RealmManager {
    /**
     * Persistent-data flag set on spawned bosses; spawnRealmBoss checks it so each realm level
     * holds one boss at a time.
     */
    public static final String BOSS_TAG = "WondrousRealmBoss";
    /**
     * List order defines the selection index, and each entry is also the dimension path under the
     * "galneren" namespace.
     */
    private static final List<String> REALMS = List.of(
            "endless_ossuary", "conjurers_expanse", "ember_court", "frozen_silence", "astral_sea");

    private RealmManager() {
    }

    public static void travel(ServerPlayer player, ItemStack wand, String spellKey) {
        if (!WondrousConfig.REALM_TRAVEL.get()) {
            player.m_5661_(
                    Component.m_237113_("Wondrous Realm travel is disabled by the server."), true);
            return;
        }
        ResourceLocation current = player.m_9236_().m_46472_().m_135782_();
        // Casting inside one of the mod's realms sends the player back to the overworld.
        if (current.m_135827_().equals("galneren")) {
            ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
            // If the overworld lookup gives null, the method still returns and the player stays
            // where they are.
            if (overworld != null) {
                // No platform is built on this route, so the block argument only fills the
                // parameter. The arrival is the player's own position from m_8961_ when it is
                // set in the overworld, otherwise one taken from the overworld.
                change(player, overworld,
                        player.m_8961_() != null && Level.f_46428_.equals(player.m_8963_())
                                ? player.m_8961_()
                                : overworld.m_220360_(),
                        Blocks.f_50016_, false);
            }
            return;
        }
        // floorMod keeps any stored int in range: -1 selects index 4 (astral_sea), and 7 selects
        // index 2 (ember_court).
        int selection = Math.floorMod(wand.m_41784_().m_128451_("WondrousSelection"), REALMS.size());
        String id = REALMS.get(selection);
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation("galneren", id));
        ServerLevel destination = player.f_8924_.m_129880_(key);
        // A null level means the server has no dimension under this key, so only an error message
        // is shown.
        if (destination == null) {
            player.m_5661_(Component.m_237113_(
                    "The " + id.replace('_', ' ') + " is unavailable.").m_130940_(ChatFormatting.RED), true);
            return;
        }
        // Each realm gets its own platform block, with astral_sea falling through to default.
        Block material = switch (id) {
            case "endless_ossuary" -> Blocks.f_50453_;
            case "conjurers_expanse" -> Blocks.f_152490_;
            case "ember_court" -> Blocks.f_50730_;
            case "frozen_silence" -> Blocks.f_50354_;
            default -> Blocks.f_50259_;
        };
        // Realm arrivals always use block (0, 70, 0), and the boss is placed at (10, 71, 0) in the
        // same level.
        change(player, destination, new BlockPos(0, 70, 0), material, true);
        spawnRealmBoss(destination, id, new BlockPos(10, 71, 0));
        player.m_5661_(Component.m_237113_(
                "Entered " + title(id) + ". Charge the Threshold again to return.")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
    }

    /**
     * The anonymous ITeleporter captures arrival, material and the platform flag, so the build
     * happens inside placeEntity after the entity has been obtained for the destination level.
     */
    private static void change(ServerPlayer player,
                               ServerLevel destination,
                               BlockPos arrival,
                               Block material,
                               boolean buildArrivalPlatform) {
        player.changeDimension(destination, new ITeleporter() {
            @Override
            public Entity placeEntity(Entity entity,
                                      ServerLevel currentWorld,
                                      ServerLevel destinationWorld,
                                      float yaw,
                                      Function<Boolean, Entity> repositionEntity) {
                // The entity returned by repositionEntity replaces the parameter, and it is the
                // one positioned and returned.
                entity = repositionEntity.apply(false);
                if (buildArrivalPlatform) {
                    // Lays a 15x15 floor below the arrival point and clears the space above it.
                    for (int x = -7; x <= 7; x++) {
                        for (int z = -7; z <= 7; z++) {
                            destinationWorld.m_7731_(arrival.m_7918_(x, -1, z), material.m_49966_(), 3);
                            // Offset -1 puts the floor one block below arrival (y 69 for arrival y
                            // 70), and offsets 0 to 3 clear layers 70 to 73 across the whole 15x15
                            // square.
                            for (int y = 0; y <= 3; y++) {
                                destinationWorld.m_7731_(arrival.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
                            }
                        }
                    }
                }
                // The 0.5 offsets centre the entity on the arrival block, so (0, 70, 0) becomes
                // (0.5, 70, 0.5).
                entity.m_6021_(
                        arrival.m_123341_() + 0.5D, arrival.m_123342_(), arrival.m_123343_() + 0.5D);
                return entity;
            }
        });
    }

    private static void spawnRealmBoss(ServerLevel level, String id, BlockPos pos) {
        // Any entity in the level that carries BOSS_TAG and passes the m_6084_ check stops the
        // spawn, so re-entering does not stack bosses.
        for (Entity existing : level.m_8583_()) {
            if (existing.getPersistentData().m_128471_(BOSS_TAG) && existing.m_6084_()) return;
        }
        Mob boss = switch (id) {
            case "endless_ossuary" -> EntityType.f_20497_.m_20615_(level);
            case "conjurers_expanse" -> EntityType.f_20518_.m_20615_(level);
            case "ember_court" -> EntityType.f_20551_.m_20615_(level);
            case "frozen_silence" -> EntityType.f_20481_.m_20615_(level);
            default -> EntityType.f_20521_.m_20615_(level);
        };
        // Creation can yield null, in which case nothing is spawned.
        if (boss == null) return;
        String name = switch (id) {
            case "endless_ossuary" -> "The Bone Regent";
            case "conjurers_expanse" -> "The Unbound Eidolon";
            case "ember_court" -> "The Living Wildfire";
            case "frozen_silence" -> "The Frozen Silence";
            default -> "The Astral Warden";
        };
        boss.m_20035_(pos, 0f, 0f);
        boss.m_6593_(Component.m_237113_(name).m_130940_(ChatFormatting.LIGHT_PURPLE));
        boss.m_20340_(true);
        boss.m_21530_();
        // BOSS_TAG is what the scan above checks; the realm id is stored alongside it under
        // WondrousBossId.
        boss.getPersistentData().m_128379_(BOSS_TAG, true);
        boss.getPersistentData().m_128359_("WondrousBossId", id);
        // Health scales with config: a scale of 1.5 gives 140 × 1.5 = 210. Attributes are changed
        // only when the mob has them, but the starting value below is set either way.
        double baseHealth = 140.0D * WondrousConfig.BOSS_HEALTH_SCALE.get();
        if (boss.m_21051_(Attributes.f_22276_) != null) {
            boss.m_21051_(Attributes.f_22276_).m_22100_(baseHealth);
        }
        if (boss.m_21051_(Attributes.f_22281_) != null) {
            boss.m_21051_(Attributes.f_22281_).m_22100_(12.0D);
        }
        boss.m_21153_((float) baseHealth);
        level.m_7967_(boss);
    }

    /**
     * Capitalises each underscore-separated word and joins the words with spaces, so "ember_court"
     * becomes "Ember Court".
     */
    private static String title(String id) {
        String[] words = id.split("_");
        StringBuilder title = new StringBuilder();
        for (String word : words) {
            if (!title.isEmpty()) title.append(' ');
            title.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return title.toString();
    }
}

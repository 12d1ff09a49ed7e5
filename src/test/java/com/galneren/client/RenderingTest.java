/*
 * Renders the mod's entities through the client entity render dispatcher and inspects the recorded
 * buffers. Each minion variant must draw only its own rig plus a glow pass, floating variants must
 * move with age and entrances raise the rig. Spell bolts must draw one textured quad per school.
 * draw both renders an entity and checks that every texture it used exists, while minion and rig
 * build a minion and find the model part whose y the tests measure.
 */
package com.galneren.client;

import static org.junit.jupiter.api.Assertions.*;

import com.galneren.entity.WondrousMinionEntity;
import com.galneren.entity.WondrousMinionEntity.Variant;
import com.galneren.entity.WondrousProjectileEntity;
import com.galneren.magic.MagicSchool;
import com.galneren.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderingTest {
    static Level level;
    static EntityRenderDispatcher dispatcher;

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
        level = new MinecraftServer().m_129783_();
        dispatcher = new EntityRenderDispatcher();
    }

    /** Draws through the registered renderer; every texture drawn must exist as a resource. */
    static MultiBufferSource.BufferSource draw(Entity entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Every RenderType used during this call gets its own entry in buffers, which the loop
        // below then checks.
        dispatcher.m_114384_(entity, 0, 0, 0, 0F, 0F, new PoseStack(), buffers, 15728880);
        for (RenderType type : buffers.buffers().keySet())
            assertNotNull(RenderingTest.class.getResource("/assets/galneren/" + type.texture().m_135815_()), type.toString());
        return buffers;
    }

    static WondrousMinionEntity minion(Variant variant, int age) {
        WondrousMinionEntity minion = ModEntities.WONDROUS_MINION.get().m_20615_(level);
        minion.setVariant(variant);
        // The age argument is written straight into f_19797_ so a test can choose the frame the
        // animation reads.
        minion.f_19797_ = age;
        return minion;
    }

    static ModelPart rig(WondrousMinionEntity minion) {
        var renderer = (LivingEntityRenderer<?, ?>) dispatcher.m_114382_(minion);
        // The rig is the root child named by the variant's texture(), so reading its y after a
        // draw shows where this variant's part was posed.
        return ((net.minecraft.client.model.HierarchicalModel<?>) renderer.m_7200_()).root().getChild(minion.variant().texture());
    }

    @Test
    void everyVariantDrawsOnlyItsOwnRigWithGlow() {
        for (Variant variant : Variant.values()) {
            MultiBufferSource.BufferSource buffers = draw(minion(variant, 0));
            assertEquals(2, buffers.buffers().size(), variant.name());
            // One placeholder cube (24 vertices) in the body pass and again in the glow pass: no other rig, no fissure.
            buffers.buffers().values().forEach(b -> assertEquals(24, b.vertices().size(), variant.name()));
            // The first vertex of every buffer, body and glow alike, must carry color -1.
            assertTrue(buffers.buffers().values().stream().allMatch(b -> b.vertices().get(0).color() == -1));
        }
    }

    @Test
    void floatingRootBobsAndEntranceRaisesRoot() {
        WondrousMinionEntity familiar = minion(Variant.ARCANE_FAMILIAR, 0);
        draw(familiar);
        // The root's y at age 0 and at age 20 must differ by more than 0.1.
        float first = rig(familiar).y;
        familiar.f_19797_ = 20;
        draw(familiar);
        assertNotEquals(first, rig(familiar).y, 0.1F);

        // The wolf starts at age 5; after beginEntrance its rig must sit exactly 27 higher, and
        // the first buffer must gain the fissure's 48 vertices.
        WondrousMinionEntity wolf = minion(Variant.MOON_WOLF, 5);
        draw(wolf);
        float standing = rig(wolf).y;
        wolf.beginEntrance();
        MultiBufferSource.BufferSource buffers = draw(wolf);
        assertEquals(standing + 27F, rig(wolf).y, 1e-3F);
        assertEquals(24 + 48, buffers.buffers().values().iterator().next().vertices().size()); // rig + grave fissure
    }

    @Test
    void spellBoltIsOneQuadPerSchool() {
        Locale before = Locale.getDefault();
        // Under a Turkish default locale, toUpperCase and toLowerCase without an explicit Locale
        // map the letter i differently, so texture paths built that way would stop ending in
        // school.key() + ".png"; the previous default is restored after the loop.
        Locale.setDefault(Locale.forLanguageTag("tr"));
        for (MagicSchool school : MagicSchool.values()) {
            WondrousProjectileEntity bolt = ModEntities.WONDROUS_PROJECTILE.get().m_20615_(level);
            bolt.setSchool(school);
            MultiBufferSource.BufferSource buffers = draw(bolt);
            assertEquals(1, buffers.buffers().size());
            assertTrue(buffers.buffers().keySet().iterator().next().texture().m_135815_().endsWith(school.key() + ".png"));
            // Four vertices in the single buffer make one quad.
            assertEquals(4, buffers.buffers().values().iterator().next().vertices().size());
        }
        Locale.setDefault(before);
    }
}

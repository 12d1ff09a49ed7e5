/*
 * Draws each projectile as one textured square that faces the camera, spins and pulses in size,
 * with the texture chosen by the entity's school. The square is built vertex by vertex at a fixed
 * light value. The block light this renderer reports is pinned at 15.
 */
package com.galneren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.galneren.entity.WondrousProjectileEntity;
import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Spinning, pulsing camera-facing school glyph drawn full-bright. */
public final class WondrousProjectileRenderer extends EntityRenderer<WondrousProjectileEntity> {
    public WondrousProjectileRenderer(final EntityRendererProvider.Context context) { super(context); f_114477_ = 0F; }

    @Override public void m_7392_(final WondrousProjectileEntity entity, final float yaw, final float partialTick,
        final PoseStack pose, final MultiBufferSource buffer, final int packedLight) {
        pose.m_85836_();
        // Swings between 0.46 and 0.58; adding partialTick keeps the pulse smooth between ticks,
        // and one cycle takes about 9.7 ticks.
        final float crystallization = 0.52F + (float) Math.sin((entity.f_19797_ + partialTick) * 0.65F) * 0.06F;
        pose.m_85841_(crystallization, crystallization, crystallization);
        // Order matters: the f_114476_ orientation turns the square toward the camera, then it is
        // turned 180 degrees, then spun 14 degrees per tick, so one full turn takes about 25.7
        // ticks.
        pose.m_252781_(f_114476_.m_253208_());
        pose.m_252781_(Axis.f_252436_.m_252977_(180F));
        pose.m_252781_(Axis.f_252403_.m_252977_((entity.f_19797_ + partialTick) * 14F));
        final PoseStack.Pose last = pose.m_85850_();
        Matrix4f matrix = last.m_252922_(); Matrix3f normal = last.m_252943_();
        VertexConsumer vertices = buffer.m_6299_(RenderType.m_110473_(m_5478_(entity)));
        // The corners run counter-clockwise from bottom-left; the bottom corners take v 1 and the
        // top corners v 0, so the texture stays upright.
        vertex(vertices, matrix, normal, -0.5F, -0.5F, 0F, 1F);
        vertex(vertices, matrix, normal,  0.5F, -0.5F, 1F, 1F);
        vertex(vertices, matrix, normal,  0.5F,  0.5F, 1F, 0F);
        vertex(vertices, matrix, normal, -0.5F,  0.5F, 0F, 0F);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffer, packedLight);
    }

    private static void vertex(final VertexConsumer consumer, final Matrix4f matrix, final Matrix3f normal,
        final float x, final float y, final float u, final float v) {
        consumer.m_252986_(matrix, x, y, 0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0F, 1F, 0F).m_5752_();
    }

    @Override protected int m_6086_(final WondrousProjectileEntity entity, final BlockPos position) { return 15; }
    @Override public ResourceLocation m_5478_(final WondrousProjectileEntity entity) {
        return new ResourceLocation("galneren", "textures/entity/projectile/" + entity.school().name().toLowerCase(Locale.ROOT) + ".png");
    }
}

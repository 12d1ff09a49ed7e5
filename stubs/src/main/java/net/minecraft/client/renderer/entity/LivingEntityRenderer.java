/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /**
     * Unlike the game, this stub does no partial-tick lerp of body yaw or pitch, passes zero limb
     * swing, never applies a hurt tint, and skips an invisible body instead of drawing it
     * translucent.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        pose.m_85836_();
        float bodyRot = entity.f_20883_;
        float netHeadYaw = entity.f_20885_ - bodyRot;
        float pitch = entity.m_146909_();
        entity.tickCount = entity.f_19797_;
        float age = entity.f_19797_ + partialTick;
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - bodyRot));
        pose.m_85841_(-1F, -1F, 1F);
        m_7546_(entity, pose, partialTick);
        pose.m_252880_(0F, -1.501F, 0F);
        f_115290_.m_6973_(entity, 0F, 0F, age, netHeadYaw, pitch);
        if (!entity.m_20145_()) {
            VertexConsumer consumer = buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity)));
            f_115290_.m_7695_(pose, consumer, packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        }
        // The game skips these layers for spectators, but this stub runs them for every entity.
        for (RenderLayer<T, M> layer : f_115291_) layer.m_6494_(pose, buffers, packedLight, entity, 0F, 0F, partialTick, age, netHeadYaw, pitch);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, packedLight);
    }

    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }
}

/*
 * Draws a second, glow-textured pass of the minion model on top of its base render. The
 * constructor builds one render type per variant up front. Each render call looks up the entity's
 * variant in that map and redraws the parent model with it.
 */
package com.galneren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.galneren.client.model.WondrousMinionModel;
import com.galneren.entity.WondrousMinionEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Full-bright glow texture drawn over each minion variant. */
public final class MinionGlowLayer extends RenderLayer<WondrousMinionEntity, WondrousMinionModel> {
    /**
     * Filled with every Variant constant in the constructor, so the lookup in m_6494_ always finds
     * an entry.
     */
    private final Map<WondrousMinionEntity.Variant, RenderType> types = new EnumMap<>(WondrousMinionEntity.Variant.class);

    public MinionGlowLayer(final RenderLayerParent<WondrousMinionEntity, WondrousMinionModel> parent) {
        super(parent);
        for (final WondrousMinionEntity.Variant variant : WondrousMinionEntity.Variant.values()) {
            types.put(variant, RenderType.m_110488_(new ResourceLocation("galneren", "textures/entity/minion/" + variant.texture() + "_glow.png")));
        }
    }

    @Override public void m_6494_(final PoseStack pose, final MultiBufferSource buffers, final int light, final WondrousMinionEntity entity,
        final float swing, final float amount, final float partialTick, final float age, final float yaw, final float pitch) {
        if (entity.m_20145_()) return;
        // The incoming light argument is ignored, and a constant packed light with white, fully
        // opaque colour is used instead, so the glow looks the same in dark and bright places.
        m_117386_().m_7695_(pose, buffers.m_6299_(types.get(entity.variant())), 15728880, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
    }
}

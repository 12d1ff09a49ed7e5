/*
 * Renders minions with their variant's base texture and adds the glow layer on top. Before
 * drawing, it sizes the model and f_114477_ from the variant. It keeps the block light it reports
 * from dropping below 11.
 */
package com.galneren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.galneren.client.model.WondrousMinionModel;
import com.galneren.entity.WondrousMinionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class WondrousMinionRenderer extends MobRenderer<WondrousMinionEntity, WondrousMinionModel> {
    public WondrousMinionRenderer(final EntityRendererProvider.Context context) {
        super(context, new WondrousMinionModel(context.m_174023_(WondrousMinionModel.LAYER)), 0.45F);
        // Added once per renderer, so every minion it draws also gets the glow pass.
        m_115326_(new MinionGlowLayer(this));
    }

    @Override public ResourceLocation m_5478_(final WondrousMinionEntity entity) {
        return new ResourceLocation("galneren", "textures/entity/minion/" + entity.variant().texture() + ".png");
    }

    @Override protected void m_7546_(final WondrousMinionEntity entity, final PoseStack pose, final float partialTick) {
        final float scale = entity.variant().scale();
        // Floating variants use a flat 0.15, while others scale 0.38 by size, so a variant with
        // scale 2 gets 0.76.
        f_114477_ = entity.variant().floats() ? 0.15F : 0.38F * scale;
        pose.m_85841_(scale, scale, scale);
        // Applied after the scale, so the 0.12 lift is in scaled units; at scale 2 it moves the
        // model 0.24.
        if (entity.variant().floats()) pose.m_85837_(0D, 0.12D, 0D);
    }

    @Override protected int m_6086_(final WondrousMinionEntity entity, final BlockPos position) {
        return Math.max(11, super.m_6086_(entity, position));
    }
}

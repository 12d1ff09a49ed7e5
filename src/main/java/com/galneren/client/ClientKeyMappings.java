/*
 * Declares the mod's three key bindings and registers them, along with entity renderers and the
 * minion model layer, on the mod event bus at client startup. ClientEvents polls these same
 * KeyMapping instances every tick.
 */
package com.galneren.client;

import com.galneren.client.model.WondrousMinionModel;
import com.galneren.client.render.WondrousMinionRenderer;
import com.galneren.client.render.WondrousProjectileRenderer;
import com.galneren.registry.ModEntities;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * These registration events fire on the mod bus during client setup, not on the game bus.
 */
@Mod.EventBusSubscriber(modid = "galneren", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeyMappings {
    // Default key: R
    public static final KeyMapping SUMMON_COMMAND = new KeyMapping(
            "key.galneren.summon_command",
            InputConstants.Type.KEYSYM,
            82,
            "key.categories.galneren");

    // Default key: K
    public static final KeyMapping SPECIALIZE = new KeyMapping(
            "key.galneren.specialize",
            InputConstants.Type.KEYSYM,
            75,
            "key.categories.galneren");

    // Default key: G
    public static final KeyMapping AIM_ORDER = new KeyMapping(
            "key.galneren.aim_order",
            InputConstants.Type.KEYSYM,
            71,
            "key.categories.galneren");

    private ClientKeyMappings() {
    }

    /**
     * All three share one category key, so they appear under a single heading in the controls
     * menu.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(SUMMON_COMMAND);
        event.register(SPECIALIZE);
        event.register(AIM_ORDER);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Binds each entity type from ModEntities to the constructor of its renderer.
        event.registerEntityRenderer(ModEntities.WONDROUS_MINION.get(), WondrousMinionRenderer::new);
        event.registerEntityRenderer(ModEntities.WONDROUS_PROJECTILE.get(), WondrousProjectileRenderer::new);
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Supplies the mesh built by createBodyLayer for the WondrousMinionModel.LAYER location.
        event.registerLayerDefinition(WondrousMinionModel.LAYER, WondrousMinionModel::createBodyLayer);
    }
}

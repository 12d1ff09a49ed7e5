/*
 * Listens on the mod event bus for attribute creation and gives the minion type the attributes
 * built by WondrousMinionEntity.createAttributes.
 */
package com.galneren.registry;

import com.galneren.entity.WondrousMinionEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "galneren", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityEvents {
    private ModEntityEvents() {
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // Calling get() here depends on the minion entity type already being registered when this
        // event fires.
        event.put(ModEntities.WONDROUS_MINION.get(), WondrousMinionEntity.createAttributes().m_22265_());
    }
}

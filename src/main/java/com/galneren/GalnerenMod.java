/*
 * Mod entry point whose constructor does all wiring at load time. It hooks each deferred register
 * (blocks, items, entities, features and tabs) to the mod event bus. It then registers the common
 * config spec, sets up networking and puts a CommonEvents instance on the Forge game bus.
 */
package com.galneren;

import com.galneren.event.CommonEvents;
import com.galneren.network.ModNetwork;
import com.galneren.registry.ModBlocks;
import com.galneren.registry.ModEntities;
import com.galneren.registry.ModFeatures;
import com.galneren.registry.ModItems;
import com.galneren.registry.ModTabs;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("galneren")
public final class GalnerenMod {
    public GalnerenMod() {
        // The deferred registers attach to this mod bus, while the CommonEvents listener at the
        // end goes on MinecraftForge.EVENT_BUS instead.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModFeatures.FEATURES.register(bus);
        ModTabs.TABS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WondrousConfig.SPEC);
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(new CommonEvents());
    }
}

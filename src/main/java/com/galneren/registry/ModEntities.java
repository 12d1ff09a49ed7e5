/*
 * Declares two entity types in a deferred registry under galneren: a minion in the CREATURE
 * category and a projectile in the MISC category. Each builder takes the entity's constructor
 * reference, chains numeric settings, and finishes with the same string as its registry id.
 */
package com.galneren.registry;

import com.galneren.entity.WondrousMinionEntity;
import com.galneren.entity.WondrousProjectileEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "galneren");

    /**
     * Attributes for this type are not set by this builder. They are supplied by ModEntityEvents.
     */
    public static final RegistryObject<EntityType<WondrousMinionEntity>> WONDROUS_MINION = ENTITIES.register("wondrous_minion",
            () -> EntityType.Builder.<WondrousMinionEntity>m_20704_(WondrousMinionEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.9F, 1.8F)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("wondrous_minion"));

    /**
     * This uses the same builder chain as the minion, with 0.35 by 0.35 in place of 0.9 by 1.8 and
     * its own integer settings.
     */
    public static final RegistryObject<EntityType<WondrousProjectileEntity>> WONDROUS_PROJECTILE = ENTITIES.register("wondrous_projectile",
            () -> EntityType.Builder.<WondrousProjectileEntity>m_20704_(WondrousProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.35F, 0.35F)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("wondrous_projectile"));

    private ModEntities() {
    }
}

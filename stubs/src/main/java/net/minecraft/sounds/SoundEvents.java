/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The sound events the mod names, under each name it uses (ids of SRG-named ones as best known). */
public class SoundEvents {
    /** BEACON_POWER_SELECT */
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");
    /** BREWING_STAND_BREW */
    public static final SoundEvent f_11797_ = register("block.brewing_stand.brew");
    /** EVOKER_CAST_SPELL */
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell");
    /** EVOKER_PREPARE_ATTACK */
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_attack");
    /** EVOKER_PREPARE_SUMMON */
    public static final SoundEvent f_11868_ = register("entity.evoker.prepare_summon");
    /** FIRECHARGE_USE */
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    /** ENDER_DRAGON_FLAP */
    public static final SoundEvent f_11893_ = register("entity.ender_dragon.flap");
    /** ILLUSIONER_CAST_SPELL */
    public static final SoundEvent f_12049_ = register("entity.illusioner.cast_spell");
    /** LIGHTNING_BOLT_THUNDER */
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    /** RESPAWN_ANCHOR_CHARGE */
    public static final SoundEvent f_12376_ = register("block.respawn_anchor.charge");
    /** SKELETON_AMBIENT */
    public static final SoundEvent f_12383_ = register("entity.skeleton.ambient");
    /** SOUL_ESCAPE */
    public static final SoundEvent f_12404_ = register("particle.soul_escape");
    /** AZALEA_LEAVES_PLACE */
    public static final SoundEvent f_144074_ = register("block.azalea_leaves.place");
    /** POWDER_SNOW_BREAK */
    public static final SoundEvent f_144203_ = register("block.powder_snow.break");
    /** SCULK_CLICKING_STOP */
    public static final SoundEvent f_144242_ = register("block.sculk_sensor.clicking_stop");
    /** ALLAY_ITEM_THROWN */
    public static final SoundEvent f_215670_ = register("entity.allay.item_thrown");
    public static final SoundEvent SHIELD_BLOCK = register("item.shield.block");
    public static final SoundEvent SKELETON_SHOOT = register("entity.skeleton.shoot");
    public static final SoundEvent WARDEN_HEARTBEAT = register("entity.warden.heartbeat");
    public static final SoundEvent WITHER_SPAWN = register("entity.wither.spawn");

    /**
     * The game's SoundEvents.register also enters each event into the sound-event registry, but
     * this stub only creates the event, so none of these is registered.
     */
    private static SoundEvent register(String id) {
        return SoundEvent.m_262824_(new ResourceLocation(id));
    }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.core.particles;

/** The particle types the mod names; SOUL, HAPPY_VILLAGER and SWEEP_ATTACK also under their official names. */
public class ParticleTypes {
    /** FLAME */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
    /** SOUL_FIRE_FLAME */
    public static final SimpleParticleType f_123745_ = new SimpleParticleType(false);
    /** SOUL */
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(false);
    /** FLASH */
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false);
    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false);
    /** POOF */
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false);
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(false);
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);
    /** WITCH */
    public static final SimpleParticleType f_123771_ = new SimpleParticleType(false);
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);
    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = new SimpleParticleType(false);
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false);
    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = new SimpleParticleType(false);
    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(false);
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = new SimpleParticleType(false);
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = new SimpleParticleType(false);
    public static final SimpleParticleType SOUL = f_123746_;
    public static final SimpleParticleType HAPPY_VILLAGER = f_123748_;
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType(true);
}

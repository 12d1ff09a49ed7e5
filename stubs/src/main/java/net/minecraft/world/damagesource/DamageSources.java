/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

// A level's damage-source factory (the real one takes the level's RegistryAccess).
public class DamageSources {
    private final DamageSource magic = new DamageSource("magic", null, null);
    private final DamageSource wither = new DamageSource("wither", null, null);
    private final DamageSource lightningBolt = new DamageSource("lightningBolt", null, null);

    public DamageSources() { }

    public DamageSource m_269425_() { return magic; }

    public DamageSource m_269251_() { return wither; }

    public DamageSource m_269548_() { return lightningBolt; }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public DamageSource m_269418_(Entity arrow, Entity owner) { return new DamageSource("arrow", arrow, owner); }

    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource("indirectMagic", direct, causing); }
}

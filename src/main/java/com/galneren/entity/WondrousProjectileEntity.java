/*
 * Spell bolt fired by a player at a living target. launch builds, aims and spawns it. Each server
 * tick nudges its velocity toward the target, leaves a particle trail and removes the bolt once
 * its age passes 55 ticks. A hit on a living entity deals damage and a school-specific status,
 * then removes the bolt. The school lives in synced entity data as an ordinal and selects the
 * particle, the status and one damage bonus; damage and the target UUID are plain fields written
 * to and read back from saved data.
 */
package com.galneren.entity;

import com.galneren.magic.MagicSchool;
import com.galneren.magic.SummonManager;
import com.galneren.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class WondrousProjectileEntity extends ThrowableProjectile {
    /**
     * The school is synced as its enum ordinal; readers map it back through floorMod, so an
     * out-of-range integer still yields a valid constant.
     */
    private static final EntityDataAccessor<Integer> SCHOOL =
            SynchedEntityData.m_135353_(WondrousProjectileEntity.class, EntityDataSerializers.f_135028_);
    private static final String SCHOOL_TAG = "WondrousSchool";
    private static final String DAMAGE_TAG = "WondrousDamage";
    private static final String TARGET_TAG = "WondrousTarget";

    /**
     * Base hit damage; launch overwrites it, and it is raised by 1.5 only for a celestial bolt
     * striking an undead target.
     */
    private float damage = 4.0F;
    /**
     * UUID of the entity to steer toward; null turns homing off, and the entity is looked up again
     * each tick rather than held by reference.
     */
    private UUID targetId;

    public WondrousProjectileEntity(EntityType<? extends WondrousProjectileEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Returns null when the registered type fails to create an entity, so callers must check. The
     * bolt starts 0.65 blocks ahead of the caster's eyes along the look direction and 0.15 lower,
     * aimed at the centre of the target's bounding box with speed 0.82 and spread 0.8.
     */
    public static WondrousProjectileEntity launch(ServerPlayer caster, LivingEntity target,
                                                  MagicSchool school, float damage) {
        WondrousProjectileEntity bolt = ModEntities.WONDROUS_PROJECTILE.get().m_20615_(caster.m_284548_());
        if (bolt == null) {
            return null;
        }
        bolt.m_5602_(caster);
        bolt.setSchool(school);
        bolt.damage = damage;
        // Only the UUID is kept, so the target may later be missing or dead, which homing
        // tolerates.
        bolt.targetId = target.m_20148_();

        Vec3 start = caster.m_146892_()
                .m_82549_(caster.m_20154_().m_82490_(0.65D))
                .m_82520_(0.0D, -0.15D, 0.0D);
        Vec3 direction = target.m_20191_().m_82399_().m_82546_(start).m_82541_();
        bolt.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, caster.m_146908_(), caster.m_146909_());
        bolt.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.82F, 0.8F);
        caster.m_284548_().m_7967_(bolt);
        return bolt;
    }

    @Override
    protected void m_8097_() {
        // ARCANE is the school until setSchool runs.
        f_19804_.m_135372_(SCHOOL, MagicSchool.ARCANE.ordinal());
    }

    public MagicSchool school() {
        MagicSchool[] values = MagicSchool.values();
        // With eight schools, a stored 9 maps to index 1 and -1 to index 7.
        return values[Math.floorMod(f_19804_.m_135370_(SCHOOL), values.length)];
    }

    public void setSchool(MagicSchool school) {
        f_19804_.m_135381_(SCHOOL, school.ordinal());
    }

    @Override
    public void m_8119_() {
        // Steering runs before the parent update so that step moves the bolt with the adjusted
        // velocity.
        if (!m_9236_().f_46443_ && m_9236_() instanceof ServerLevel serverLevel) {
            homeTowardTarget(serverLevel);
        }
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_9236_() instanceof ServerLevel serverLevel) {
            ParticleOptions particle = particle(school());
            serverLevel.m_8767_(particle, m_20185_(), m_20186_(), m_20189_(), 2, 0.05D, 0.05D, 0.05D, 0.005D);
            // An unhit bolt is removed on the server once its age exceeds 55 ticks.
            if (f_19797_ > 55) {
                m_146870_();
            }
        }
    }

    // Bends the current flight direction partly toward the living target, keeping the speed within bounds.
    private void homeTowardTarget(ServerLevel level) {
        if (targetId == null) {
            return;
        }
        Entity entity = level.m_8791_(targetId);
        if (!(entity instanceof LivingEntity target) || !target.m_6084_()) {
            return;
        }
        Vec3 toward = target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_();
        // The current speed is clamped to 0.72–1.05, so 0.5 becomes 0.72 and 1.3 becomes 1.05.
        double speed = Mth.m_14008_(m_20184_().m_82553_(), 0.72D, 1.05D);
        // Blends 76% of the old heading with 24% toward the target: a target at right angles turns
        // the bolt about 17.5 degrees this tick, while one directly behind leaves 0.52 along the
        // old heading, so no turn.
        Vec3 steered = m_20184_().m_82541_().m_82490_(0.76D).m_82549_(toward.m_82490_(0.24D));
        // When the blend is near zero the old velocity is kept instead of normalising it.
        if (steered.m_82556_() > 1.0E-5D) {
            m_20256_(steered.m_82541_().m_82490_(speed));
        }
    }

    @Override
    protected float m_7139_() {
        // Zero gravity, so the bolt flies straight apart from homing.
        return 0.0F;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Besides the parent checks, passes through the owner and, when the owner is a server
        // player, any entity SummonManager reports as owned by that player's UUID.
        return super.m_5603_(entity)
                && entity != m_19749_()
                && !(m_19749_() instanceof ServerPlayer player && SummonManager.isOwnedBy(entity, player.m_20148_()));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Parent handling runs first; damage, status and knockback happen only on the server.
        super.m_5790_(result);
        if (m_9236_().f_46443_) {
            return;
        }
        if (result.m_82443_() instanceof LivingEntity target) {
            Entity owner = m_19749_();
            // For example, base 4 becomes 6 against an undead target hit by a celestial bolt.
            float amount = target.m_6336_() == MobType.f_21641_ && school() == MagicSchool.CELESTIAL
                    ? damage * 1.5F : damage;
            // A zero or negative amount skips the damage call, but the status below still applies.
            if (amount > 0.0F) {
                // Without an owner the bolt itself is passed as the causing entity.
                target.m_6469_(m_269291_().m_269104_(this, owner == null ? this : owner), amount);
            }
            applySchoolStatus(target, school());
            if (school() == MagicSchool.ARCANE && owner != null) {
                // Unit vector from owner to target scaled to 0.7, plus 0.18 upward, pushes the
                // target away from the caster.
                Vec3 push = target.m_20182_().m_82546_(owner.m_20182_()).m_82541_().m_82490_(0.7D)
                        .m_82520_(0.0D, 0.18D, 0.0D);
                target.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
            }
            impactParticles(target.m_20191_().m_82399_());
        }
        // The bolt is removed after any entity hit, living or not.
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!m_9236_().f_46443_) {
            // Block hits only spawn particles; no damage or status.
            impactParticles(result.m_82450_());
            m_146870_();
        }
    }

    private void applySchoolStatus(LivingEntity target, MagicSchool school) {
        // Effect durations are in ticks. FROST uses amplifier 1, the second level, and takes the
        // max with 120 so an existing freeze counter is never lowered.
        switch (school) {
            case ARCANE -> target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 70, 0));
            // Sets the target on fire for 5 seconds.
            case FLAME -> target.m_20254_(5);
            case FROST -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
                target.m_146917_(Math.max(target.m_146888_(), 120));
            }
            case STORM -> target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 90, 0));
            case NATURE -> target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 70, 0));
            case CONJURING -> target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 25, 0));
            case NECROMANCY -> target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 70, 0));
            case CELESTIAL -> target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 130, 0));
        }
    }

    private void impactParticles(Vec3 position) {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle(school()), position.f_82479_, position.f_82480_, position.f_82481_,
                    14, 0.28D, 0.28D, 0.28D, 0.07D);
        }
    }

    private static ParticleOptions particle(MagicSchool school) {
        // The switch lists every school with no default, so a new constant will not compile until
        // it is given a particle.
        return switch (school) {
            case ARCANE -> ParticleTypes.f_123771_;
            case FLAME -> ParticleTypes.f_123744_;
            case FROST -> ParticleTypes.f_175821_;
            case STORM -> ParticleTypes.f_175830_;
            case NATURE -> ParticleTypes.f_123748_;
            case CONJURING -> ParticleTypes.f_123809_;
            case NECROMANCY -> ParticleTypes.f_123746_;
            case CELESTIAL -> ParticleTypes.f_123810_;
        };
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved as the ordinal, so reordering the enum changes which school a saved bolt loads as.
        tag.m_128405_(SCHOOL_TAG, school().ordinal());
        tag.m_128350_(DAMAGE_TAG, damage);
        if (targetId != null) {
            tag.m_128362_(TARGET_TAG, targetId);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Same floorMod mapping as school(); a missing tag reads as 0, the first constant.
        setSchool(MagicSchool.values()[Math.floorMod(
                tag.m_128451_(SCHOOL_TAG), MagicSchool.values().length)]);
        // A missing damage tag reads as 0, which the hit code treats as no damage.
        damage = tag.m_128457_(DAMAGE_TAG);
        // The target is restored only when the UUID tag exists; otherwise homing stays off.
        targetId = tag.m_128403_(TARGET_TAG) ? tag.m_128342_(TARGET_TAG) : null;
    }
}

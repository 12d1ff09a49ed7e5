/*
 * A pathfinding mob whose stats, size, flight and behaviour all come from a synchronized variant
 * index. Each server tick runs in a fixed order of precedence: a countdown entrance comes first,
 * then an armed lunge, and only then MinionTactics, the OssuaryRite (usurper only) and owner
 * orbiting (blade only). Every 100 ticks, CompanionArchive.snapshot records the mob whatever else
 * ran. Commands come from the persistent int "WondrousSummonCommand", compared against
 * SummonManager.Command ordinals. Loading restores the variant, reapplies upgrades and only then
 * restores the saved m_21223_ value, so those steps must keep their order.
 */
package com.galneren.entity;

import com.galneren.magic.CompanionArchive;
import com.galneren.magic.MinionTactics;
import com.galneren.magic.OssuaryRite;
import com.galneren.magic.SummonManager;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A summoned companion.  Each variant selects a shape, scale, flight mode
 * and combat stats.
 */
public final class WondrousMinionEntity extends PathfinderMob {
    /**
     * One rite per entity. It is ticked only while the variant is OSSUARY_USURPER and is
     * interrupted by heavy hits in m_6469_.
     */
    private final OssuaryRite rite = new OssuaryRite();

    /** Entity event that starts the maneuver pose on clients. */
    private static final byte MANEUVER_EVENT = 105;
    /** Client-side display window for the pulse above. */
    private int poseTicks;

    /** Target of the current lunge. */
    private LivingEntity lungeTarget;
    /** Remaining ticks of the current lunge. */
    private int lungeTicks;

    /**
     * Arms a 10-tick lunge. From the next server tick, continueLunge takes that tick over from
     * MinionTactics until the lunge ends.
     */
    public void beginLunge(LivingEntity enemy) {
        lungeTarget = enemy;
        lungeTicks = 10;
        m_21573_().m_26573_();
    }

    /**
     * Returns true while the lunge owns this tick. It aborts and returns false when the target
     * fails m_6084_ or the command is PASSIVE or STAY. Otherwise it counts down and strikes once
     * m_20280_ is below 4.0 and m_142582_ holds. With 10 ticks and no strike, calls 1 to 10 return
     * true, the tenth clears the target, and call 11 returns false.
     */
    private boolean continueLunge() {
        if (lungeTicks <= 0 || lungeTarget == null) return false;
        int order = getPersistentData().m_128451_("WondrousSummonCommand");
        if (!lungeTarget.m_6084_() || order == SummonManager.Command.PASSIVE.ordinal()
                || order == SummonManager.Command.STAY.ordinal()) {
            lungeTicks = 0;
            lungeTarget = null;
            m_20256_(Vec3.f_82478_);
            return false;
        }
        lungeTicks--;
        if (m_20280_(lungeTarget) < 4.0 && m_142582_(lungeTarget)) {
            m_7327_(lungeTarget);
            lungeTicks = 0;
        }
        if (lungeTicks == 0) lungeTarget = null;
        // True is returned even on the tick the lunge ends, so tactics resume only on the
        // following tick.
        return true;
    }

    /**
     * Broadcasts the event through m_7605_; the receiving m_7822_ starts the pose window.
     */
    public void signalManeuver() { m_9236_().m_7605_(this, MANEUVER_EVENT); }

    public float maneuverPose(float partialTick) {
        // Holds at 1 until the last four ticks and then ramps down. With poseTicks 14 the result
        // is 1.0; with 2 and partialTick 0.5 it is 0.375; at 0 it clamps to 0.
        return Mth.m_14036_((poseTicks - partialTick) / 4.0F, 0.0F, 1.0F);
    }

    @Override
    public void m_7822_(byte event) {
        if (event == MANEUVER_EVENT) {
            poseTicks = variant() == Variant.OSSUARY_USURPER ? 32 : 14;
        } else if (event == 106) {
            poseTicks = 0;
        } else {
            // Any other event keeps the inherited handling.
            super.m_7822_(event);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The value is captured before the super call so the drop it caused can be measured.
        float before = m_21223_();
        boolean hit = super.m_6469_(source, amount);
        // Only a drop of at least 4.0 interrupts the rite: 20 to 15.5 does, 20 to 17 does not.
        if (hit && before - m_21223_() >= 4.0F && variant() == Variant.OSSUARY_USURPER)
            rite.interrupt(this);
        return hit;
    }

    /**
     * Stores an ordinal, so reordering Variant constants changes what synced and saved numbers
     * mean.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.m_135353_(WondrousMinionEntity.class, EntityDataSerializers.f_135028_);
    /** Remaining entrance ticks; starts at 30. */
    private static final EntityDataAccessor<Integer> ENTRANCE =
            SynchedEntityData.m_135353_(WondrousMinionEntity.class, EntityDataSerializers.f_135028_);

    /**
     * health, damage and armor replace the attribute bases in setVariant; applyCompanionUpgrades
     * adds its bonuses to damage and armor.
     */
    public enum Variant {
        ARCANE_FAMILIAR("arcane_familiar", Shape.FAMILIAR, 0.65F, 18d, 4d, 0d),
        BOUND_BLADE("bound_blade",           Shape.BLADE,  0.70F, 14d, 6d, 0d),
        MOON_WOLF("moon_wolf",               Shape.QUADRUPED, 0.90F, 24d, 6d, 1d),
        EMBER_LYNX("ember_lynx",             Shape.QUADRUPED, 0.80F, 20d, 7d, 0d),
        MOSSBACK_BOAR("mossback_boar",       Shape.BOAR,   1.10F, 34d, 7d, 3d),
        STORM_RAVEN("storm_raven",           Shape.RAVEN,  0.70F, 18d, 6d, 0d),
        CRYSTAL_STAG("crystal_stag",         Shape.STAG,   1.10F, 30d, 7d, 2d),
        ARCANE_SENTRY("arcane_sentry",       Shape.CONSTRUCT, 0.90F, 28d, 5d, 5d),
        WANDWORK_GOLEM("wandwork_golem",     Shape.GOLEM,  1.35F, 48d, 9d, 8d),
        ARCANE_SWARM("arcane_swarm",         Shape.SWARM,  0.80F, 16d, 5d, 0d),
        EIDOLON("eidolon",                   Shape.EIDOLON,1.45F, 60d, 10d, 7d),

        GRAVEBOUND_RETAINER("gravebound_retainer", Shape.UNDEAD, 0.95F, 24d, 6d, 3d),
        BOUND_WRAITH("bound_wraith",         Shape.WRAITH,  0.95F, 22d, 7d, 1d),
        BONE_GUARDIAN("bone_guardian",       Shape.GUARDIAN,1.05F, 36d, 8d, 7d),
        SKELETAL_ARCHER("skeletal_archer",   Shape.ARCHER,  0.95F, 22d, 6d, 2d),
        GRAVE_MEDIC("grave_medic",           Shape.MEDIC,   0.95F, 26d, 4d, 3d),
        BONE_HOUND("bone_hound",             Shape.BONE_HOUND, 0.85F, 22d, 7d, 2d),
        STANDARD_BEARER("standard_bearer",   Shape.BANNER,  1.00F, 30d, 6d, 5d),
        GRAVE_COLOSSUS("grave_colossus",     Shape.COLOSSUS, 1.65F, 80d, 12d, 10d),

        /** Variant forced on rival leaders when loaded. */
        OSSUARY_USURPER("ossuary_usurper", Shape.WRAITH, 1.15F, 70d, 7d, 3d);

        private final String texture;
        private final Shape shape;
        private final float scale;
        private final double health, damage, armor;

        Variant(String texture, Shape shape, float scale,
                double health, double damage, double armor) {
            this.texture = texture;
            this.shape = shape;
            this.scale = scale;
            this.health = health;
            this.damage = damage;
            this.armor = armor;
        }

        public String texture() { return texture; }
        public Shape shape() { return shape; }
        public float scale() { return scale; }

        /**
         * The WRAITH shape covers both BOUND_WRAITH and OSSUARY_USURPER. This result drives
         * m_20242_ each tick, the motion damping and the m_142535_ override.
         */
        public boolean floats() {
            return shape == Shape.FAMILIAR || shape == Shape.BLADE
                    || shape == Shape.RAVEN || shape == Shape.SWARM
                    || shape == Shape.WRAITH;
        }
    }

    public enum Shape {
        FAMILIAR, BLADE, QUADRUPED, BOAR, RAVEN, STAG,
        CONSTRUCT, GOLEM, SWARM, EIDOLON,
        UNDEAD, WRAITH, GUARDIAN, ARCHER, MEDIC, BONE_HOUND, BANNER, COLOSSUS
    }

    public WondrousMinionEntity(EntityType<? extends WondrousMinionEntity> type,
                                Level level) {
        super(type, level);
        f_21364_ = 0;
    }

    /**
     * The 0.30 value of f_22279_ matches the base that applyCompanionUpgrades rebuilds from.
     * setVariant later overwrites f_22276_, f_22281_ and f_22284_ per variant.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.15D);
    }

    @Override
    protected void m_8099_() {
        // Only passive goals are registered; movement and attacks come from MinionTactics, the
        // lunge and the orbit in m_8119_.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(VARIANT, Variant.ARCANE_FAMILIAR.ordinal());
        f_19804_.m_135372_(ENTRANCE, 0);
    }

    public Variant variant() {
        int value = f_19804_.m_135370_(VARIANT);
        Variant[] values = Variant.values();
        // floorMod keeps any synced int in range across the 20 constants: 20 maps to
        // ARCANE_FAMILIAR, 21 to BOUND_BLADE and -1 to OSSUARY_USURPER.
        return values[Math.floorMod(value, values.length)];
    }

    public void setVariant(Variant variant) {
        f_19804_.m_135381_(VARIANT, variant.ordinal());
        // Each base is set only when m_21051_ returns an instance.
        if (m_21051_(Attributes.f_22276_) != null)
            m_21051_(Attributes.f_22276_).m_22100_(variant.health);
        if (m_21051_(Attributes.f_22281_) != null)
            m_21051_(Attributes.f_22281_).m_22100_(variant.damage);
        if (m_21051_(Attributes.f_22284_) != null)
            m_21051_(Attributes.f_22284_).m_22100_(variant.armor);
        // Switching variant resets this to the variant's full health; m_7378_ overwrites it
        // afterwards with the saved value.
        m_21153_((float) variant.health);
        m_6210_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on both sides, unlike the server block below.
        if (poseTicks > 0) poseTicks--;
        m_20242_(variant().floats());
        if (!m_9236_().f_46443_ && m_6084_()) {
            // The entrance takes precedence: no lunge, tactics, rite or orbit runs while it counts
            // down. BOUND_WRAITH gets a different particle.
            if (entranceTicks() > 0) {
                // Hold still while the entrance plays out.
                f_19804_.m_135381_(ENTRANCE, entranceTicks() - 1);
                m_21573_().m_26573_();
                m_20256_(Vec3.f_82478_);
                ((ServerLevel) m_9236_()).m_8767_(
                        variant() == Variant.BOUND_WRAITH ? ParticleTypes.f_123746_
                                : ParticleTypes.f_123809_,
                        m_20185_(), m_20186_() + 0.3, m_20189_(), 3, 0.4, 0.4, 0.4, 0.02);
            }
            else if (!continueLunge()) {
                MinionTactics.tick(this);
                if (variant() == Variant.OSSUARY_USURPER && m_6084_())
                    rite.tick(this, (ServerLevel) m_9236_());
                int command = getPersistentData().m_128451_("WondrousSummonCommand");
                // The blade keeps orbiting under PASSIVE or any command other than the four
                // listed; orbitOwner itself suppresses strikes under PASSIVE.
                if (variant() == Variant.BOUND_BLADE
                        && command != SummonManager.Command.STAY.ordinal()
                        && command != SummonManager.Command.RALLY.ordinal()
                        && command != SummonManager.Command.FOCUS.ordinal()
                        && command != SummonManager.Command.AGGRESSIVE.ordinal())
                    orbitOwner();
            }
            // Runs during the entrance and lunges as well, since it sits outside that branch.
            if (f_19797_ % 100 == 0) CompanionArchive.snapshot(this, false);
        }
        // Applies on both sides. The 0.40 vertical factor kills drift fast: 1.0 upward becomes 0.4
        // and then 0.16.
        if (variant().floats() && m_5448_() == null)
            m_20256_(m_20184_().m_82542_(0.90, 0.40, 0.90));
    }

    public int entranceTicks() { return f_19804_.m_135370_(ENTRANCE); }

    /**
     * 30 ticks of entrance.
     */
    public void beginEntrance() { f_19804_.m_135381_(ENTRANCE, 30); }

    /** Applies the stored upgrade slots on top of the variant's base stats. */
    public void applyCompanionUpgrades() {
        // Missing or unrecognized slot strings add nothing, and duplicates stack. Because values
        // are rebuilt from the variant base, calling this twice gives the same result. A
        // BONE_GUARDIAN with Bulwark and Swiftness ends with damage 8, armor 10 and speed 0.345.
        var data = getPersistentData();
        int might = 0, ward = 0, haste = 0;
        for (String key : new String[] {"Upgrade1", "Upgrade2"}) {
            switch (data.m_128461_(key)) {
                case "Might" -> might++;
                case "Bulwark" -> ward++;
                case "Swiftness" -> haste++;
            }
        }
        m_21051_(Attributes.f_22281_).m_22100_(variant().damage + might * 2);
        m_21051_(Attributes.f_22284_).m_22100_(variant().armor + ward * 3);
        m_21051_(Attributes.f_22279_).m_22100_(0.30D + haste * 0.045D);
    }

    /** Circles the owner and periodically strikes an adjacent hostile. */
    public void orbitOwner() {
        // Returns early off the server or when no "WondrousOwner" UUID is stored.
        if (!(m_9236_() instanceof ServerLevel serverLevel)
                || !getPersistentData().m_128403_("WondrousOwner")) return;
        ServerPlayer owner = serverLevel.m_7654_().m_6846_()
                .m_11259_(getPersistentData().m_128342_("WondrousOwner"));
        // The owner must be online, in this same level and pass m_6084_.
        if (owner == null || owner.m_9236_() != m_9236_() || !owner.m_6084_()) return;
        m_21573_().m_26573_();
        // At 0.105 radians per tick, one lap takes about 60 ticks. m_19879_ times 1.731 offsets
        // the phase per entity so several blades spread around the owner.
        double angle = f_19797_ * 0.105 + m_19879_() * 1.731;
        double radius = 2.25;
        // The target point sits on a 2.25-block circle at height 1.35, bobbing by 0.22 at twice
        // the orbit frequency.
        Vec3 desired = owner.m_20182_().m_82520_(
                Math.cos(angle) * radius,
                1.35 + Math.sin(angle * 2) * 0.22,
                Math.sin(angle) * radius);
        Vec3 next = m_20182_().m_165921_(desired, 0.42);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        m_20256_(Vec3.f_82478_);
        // -angle is converted from radians to degrees.
        m_146922_((float) (-angle * 57.2957763671875));
        f_19859_ = m_146908_();
        // Every 10 ticks, the first entity in the inflated box that MinionTactics.hostile accepts
        // is struck, unless the command is PASSIVE. Particles appear even when nothing is struck.
        if (f_19797_ % 10 == 0) {
            m_9236_().m_6443_(LivingEntity.class,
                            m_20191_().m_82400_(1.15),
                            target -> MinionTactics.hostile(this, target)
                            && getPersistentData().m_128451_("WondrousSummonCommand")
                            != SummonManager.Command.PASSIVE.ordinal())
                    .stream().findFirst().ifPresent(this::m_7327_);
            serverLevel.m_8767_(ParticleTypes.f_123809_,
                    m_20185_(), m_20186_() + 0.7, m_20189_(), 4, 0.12, 0.3, 0.12, 0.01);
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Variants not listed fall back to the inherited dimensions. setVariant calls m_6210_
        // after changing the index.
        return switch (variant()) {
            case BOUND_BLADE -> EntityDimensions.m_20395_(0.80F, 1.70F);
            case ARCANE_SWARM -> EntityDimensions.m_20395_(1.35F, 1.15F);
            case STORM_RAVEN, ARCANE_FAMILIAR -> EntityDimensions.m_20395_(0.80F, 0.90F);
            case MOON_WOLF, EMBER_LYNX, BONE_HOUND ->
                    EntityDimensions.m_20395_(1.15F, 1.15F);
            case MOSSBACK_BOAR, CRYSTAL_STAG -> EntityDimensions.m_20395_(1.35F, 1.55F);
            case WANDWORK_GOLEM, EIDOLON -> EntityDimensions.m_20395_(1.35F, 2.55F);
            case GRAVE_COLOSSUS -> EntityDimensions.m_20395_(1.80F, 3.15F);
            default -> super.m_6972_(pose);
        };
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The swing runs before the super call, whether or not the hit lands.
        m_6674_(InteractionHand.MAIN_HAND);
        boolean hurt = super.m_7327_(target);
        // Only on a successful hit does GRAVE_MEDIC call m_5634_(2.0F) on itself and m_6703_(this)
        // on the target.
        if (hurt && target instanceof LivingEntity living
                && variant() == Variant.GRAVE_MEDIC) {
            m_5634_(2.0F);
            living.m_6703_(this);
        }
        return hurt;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Floating variants return false without calling super at all.
        return !variant().floats() && super.m_142535_(distance, multiplier, source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The ordinal is saved, tying stored data to enum order just like VARIANT.
        tag.m_128405_("WondrousVariant", variant().ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Captured before setVariant overwrites it. A GRAVE_COLOSSUS saved at 35 is set to 80 by
        // setVariant and then back to 35 below.
        float savedHealth = m_21223_();
        Variant saved = Variant.values()[Math.floorMod(tag.m_128451_("WondrousVariant"),
                Variant.values().length)];
        // A true "RivalLeader" flag forces the usurper whatever variant was saved.
        setVariant(getPersistentData().m_128471_("RivalLeader")
                ? Variant.OSSUARY_USURPER : saved);
        applyCompanionUpgrades();
        m_21153_(savedHealth);
    }
}

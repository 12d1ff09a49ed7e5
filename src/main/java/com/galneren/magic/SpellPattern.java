/*
 * Runs each spell shape named by a SpellPattern constant on the server for a casting player.
 * requiresTarget and hasRequiredTarget let a caller check for a target before a cast. execute then
 * switches on the constant, picks victims through cone, target, enemies and enemiesAround, and
 * deals damage through hit, which also adds a school-specific status via applySchoolStatus. Some
 * spells keep state between casts in the wand's tag (anchor, mark, first gate) or in an entity's
 * persistent data (tether, redirect gate), so ANCHOR and GATE_PAIR alternate between storing and
 * using a position. The helpers that touch blocks (interact, grow and the placement methods)
 * return early unless WondrousConfig.SPELL_BLOCK_INTERACTION is on, and each execute call ends
 * with scaled school particles and a sound.
 */
package com.galneren.magic;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousProjectileEntity;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Only the seven constants listed in requiresTarget get a real target check in hasRequiredTarget;
 * each other constant passes that check and handles an empty search itself inside execute.
 */
public enum SpellPattern {
    BOLT, VOLLEY, BEAM, CONE, BURST, PULL, PUSH, THROW, INTERACT, SHIELD, WALL, DOME, BLINK,
    SWAP, ANCHOR, DASH, FLIGHT, MARK, DETONATE, BARRAGE, DECOY, CLEANSE, SILENCE, FIELD, METEOR,
    RING, SUMMON, SELECT, COMMAND, EMPOWER_SUMMONS, HEAL, ROOT, GROW, CHAIN, CYCLONE, STORM,
    FLAMETHROWER, TRANSFORM, DRAIN, CURSE, REVEAL, GRAVITY_PULL, GRAVITY_PUSH, GRAVITY_WELL,
    FORTRESS, RESURRECT, LIGHT, LINK, STARFALL, FREEZE, RAMP, PORTAL, RIFT, ARSENAL, BASTION,
    TETHER, MULTIBLINK, GATE_PAIR, REDIRECT_GATE;

    /**
     * Keys in the wand's tag. MARKED_TARGET holds a UUID written by MARK and read by DETONATE; the
     * three anchor keys hold a position that is stored and removed as a set by useAnchor.
     */
    private static final String MARKED_TARGET = "WondrousMarkedTarget";
    private static final String ANCHOR_X = "WondrousAnchorX";
    private static final String ANCHOR_Y = "WondrousAnchorY";
    private static final String ANCHOR_Z = "WondrousAnchorZ";

    /**
     * Runs the same search execute will run, with the same ranges and cone thresholds, so a true
     * result means the cast has at least one victim at check time. Constants not listed always
     * return true.
     */
    public boolean hasRequiredTarget(ServerPlayer player) {
        return switch (this) {
            case BOLT -> target(player, 20).isPresent();
            case VOLLEY -> !cone(player, 18, 0.72).isEmpty();
            case BARRAGE, STARFALL -> !enemies(player, 24).isEmpty();
            case CHAIN -> !enemies(player, 18).isEmpty();
            case RIFT, TETHER -> target(player, targetRange()).isPresent();
            default -> true;
        };
    }

    /**
     * Keep this list in step with the non-default cases of hasRequiredTarget and targetRange; the
     * three switches describe the same seven targeted patterns.
     */
    public boolean requiresTarget() {
        return switch (this) {
            case BOLT, VOLLEY, BARRAGE, STARFALL, CHAIN, RIFT, TETHER -> true;
            default -> false;
        };
    }

    /**
     * BOLT falls into the default of 20, which matches the range execute uses for it. Untargeted
     * patterns also return 20, but their own ranges are hard-coded in execute.
     */
    public double targetRange() {
        return switch (this) {
            case VOLLEY, CHAIN -> 18;
            case BARRAGE, STARFALL -> 24;
            case RIFT -> 26;
            case TETHER -> 22;
            default -> 20;
        };
    }

    /**
     * potency scales counts, damage, durations and ranges case by case. spellKey is only passed on
     * to SummonManager, RealmManager and the selection helpers. A break inside a case block only
     * leaves the switch, so the trailing particles and sound still run.
     */
    public void execute(ServerPlayer player, ItemStack wand, MagicSchool school, int potency,
                        String spellKey) {
        switch (this) {
            case BOLT -> target(player, 20).ifPresent(target -> WondrousProjectileEntity.launch(
                    player, target, school, 3.0F + potency));
            case VOLLEY -> {
                List<LivingEntity> targets = cone(player, 18, 0.72);
                if (targets.isEmpty()) {
                    target(player, 18).ifPresent(target -> WondrousProjectileEntity.launch(
                            player, target, school, 7.0F));
                    break;
                }
                // Each target in the cone gets one 3.0 projectile, capped at 3 + potency targets,
                // e.g. potency 2 gives at most 5 projectiles.
                targets.stream().limit(3L + potency).forEach(target -> WondrousProjectileEntity
                        .launch(player, target, school, 3.0F));
            }
            case BARRAGE -> {
                List<LivingEntity> targets = enemies(player, 24);
                // Sorted ascending by player::m_20280_ before the limit, so the cap keeps the
                // first entries of that order. Potency 2 gives up to 8 projectiles of 6.0 each.
                targets.stream().sorted(Comparator.comparingDouble(player::m_20280_))
                        .limit(4L + potency * 2L).forEach(target -> WondrousProjectileEntity
                                .launch(player, target, school, 4.0F + potency));
            }
            // Not sorted, so the cap keeps whatever order the entity query returns. The school is
            // always CELESTIAL here, which also enables the bonus in hit. Potency 1 gives up to 10
            // projectiles of 9.0.
            case STARFALL -> enemies(player, 24).stream().limit(7L + potency * 3L)
                    .forEach(target -> WondrousProjectileEntity.launch(player, target,
                            MagicSchool.CELESTIAL, 7.0F + potency * 2.0F));
            case CHAIN -> enemies(player, 18).stream()
                    .sorted(Comparator.comparingDouble(player::m_20280_)).limit(3L + potency * 2L)
                    .forEach(target -> WondrousProjectileEntity.launch(player, target, school,
                            4.0F + potency));
            case RIFT -> target(player, 26).ifPresent(target -> {
                hit(player, target, MagicSchool.CONJURING, 6.0F + potency * 2.0F);
                // The tear point lies 2 blocks past the target on the line from caster to target.
                // enemiesAround then hits everything within 2.5 of that point except the primary
                // target, which was already hit.
                Vec3 direction = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                Vec3 tear = target.m_20182_().m_82549_(direction.m_82490_(2.0D));
                enemiesAround(player, tear, 2.5D).stream().filter(other -> other != target)
                        .forEach(other -> hit(player, other, MagicSchool.CONJURING,
                                4.0F + potency));
                SpellVisuals.rift(player, tear, potency);
            });
            case TETHER -> target(player, 22).ifPresent(target -> {
                // Records the caster's UUID, the target's position at cast time and an expiry in
                // the target's persistent data. The expiry is the level's m_46467_ value plus 100
                // + 30 per potency, e.g. 160 more at potency 2.
                target.getPersistentData().m_128362_("WondrousTetherOwner", player.m_20148_());
                target.getPersistentData().m_128347_("WondrousTetherX", target.m_20185_());
                target.getPersistentData().m_128347_("WondrousTetherY", target.m_20186_());
                target.getPersistentData().m_128347_("WondrousTetherZ", target.m_20189_());
                target.getPersistentData().m_128356_("WondrousTetherUntil",
                        player.m_9236_().m_46467_() + 100L + potency * 30L);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 120 + potency * 30, 0));
                lineParticles(player, target.m_20191_().m_82399_(), ParticleTypes.f_123809_);
            });
            case BEAM -> target(player, 28).ifPresent(target -> {
                hit(player, target, school, 5.0F + potency * 1.5F);
                lineParticles(player, target.m_20191_().m_82399_(), particle(school));
            });
            case CONE -> {
                cone(player, 9 + potency, 0.35).forEach(target -> hit(player, target, school,
                        3.0F + potency));
                SpellVisuals.wave(player, school, 8 + potency);
            }
            case BURST -> enemies(player, 7 + potency).forEach(
                    target -> hit(player, target, school, 4.0F + potency));
            case PULL, GRAVITY_PULL ->
                target(player, 18).ifPresent(target -> push(target, player.m_20182_()
                        .m_82546_(target.m_20182_()).m_82541_().m_82490_(1.2D + potency * 0.25D)));
            case PUSH, GRAVITY_PUSH ->
                target(player, 18).ifPresent(target -> push(target, target.m_20182_()
                        .m_82546_(player.m_20182_()).m_82541_().m_82490_(1.4D + potency * 0.3D)
                        .m_82520_(0.0D, 0.3D, 0.0D)));
            case THROW -> target(player, 16).ifPresent(target -> push(target, player.m_20154_()
                    .m_82490_(2.0D + potency * 0.35D).m_82520_(0.0D, 0.8D, 0.0D)));
            case INTERACT -> interact(player);
            case SHIELD -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100 + potency * 40,
                        potency));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100 + potency * 40, 0));
            }
            // The lifetime passed here is multiplied by 20 inside placeWall, unlike the fortress,
            // ramp and bastion helpers, which pass their lifetime through unchanged.
            case WALL -> placeWall(player, school, 5 + potency * 2, false);
            case DOME -> {
                placeWall(player, school, 6 + potency * 2, true);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 160, 0));
            }
            case BLINK -> teleportTowardLook(player, 8 + potency * 3);
            case SWAP -> target(player, 18).ifPresent(target -> swap(player, target));
            case ANCHOR -> useAnchor(player, wand);
            case DASH -> {
                push(player, player.m_20154_().m_82490_(1.3D + potency * 0.35D)
                        .m_82520_(0.0D, 0.15D, 0.0D));
                player.m_183634_();
            }
            case FLIGHT -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 30 + potency * 10, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 240 + potency * 80, 0));
                push(player, player.m_20154_().m_82490_(0.8D));
            }
            case MARK -> target(player, 24).ifPresent(target -> {
                // Overwrites any earlier mark on this wand, so only one target is marked at a
                // time. The mark lives on the wand item, not on the player.
                wand.m_41784_().m_128362_(MARKED_TARGET, target.m_20148_());
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 400, 0));
                player.m_5661_(Component.m_237113_("Marked: ").m_7220_(target.m_5446_()), true);
            });
            // marked resolves the stored UUID each time; the id is not removed afterwards.
            // enemiesAround does not exclude the marked target, so when it counts as an enemy it
            // takes the 5.0 splash on top of the main hit.
            case DETONATE -> marked(player, wand).ifPresent(target -> {
                hit(player, target, school, 9.0F + potency * 3.0F);
                enemiesAround(player, target.m_20182_(), 4.0D + potency)
                        .forEach(other -> hit(player, other, school, 5.0F));
                particles(player, ParticleTypes.f_123813_,
                        target.m_20182_().m_82520_(0.0D, 1.0D, 0.0D), 8);
            });
            case DECOY -> {
                SummonManager.summon(player, wand, "arcane_sentry", potency > 1);
            }
            case CLEANSE -> {
                player.m_21195_(MobEffects.f_19614_);
                player.m_21195_(MobEffects.f_19615_);
                player.m_21195_(MobEffects.f_19613_);
                player.m_21195_(MobEffects.f_19597_);
                // The caster clears four effects from itself. m_21219_ is called only on a
                // friendly target that is a Player, never on owned summons.
                friendlyTarget(player, 12).filter(target -> target instanceof Player)
                        .ifPresent(LivingEntity::m_21219_);
            }
            case SILENCE -> target(player, 18).ifPresent(target -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160 + potency * 40,
                        potency));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 160 + potency * 40, 1));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0));
            });
            case FIELD -> {
                // Status strength is potency + 1 here, while hit always uses 1, so FIELD applies
                // stronger statuses than a plain hit.
                enemies(player, 8 + potency * 2).forEach(
                        target -> applySchoolStatus(target, school, potency + 1));
                SpellVisuals.ring(player, school, 3 + potency);
            }
            case METEOR -> target(player, 24).ifPresent(target -> {
                hit(player, target, school, 9.0F + potency * 3.0F);
                // The radius is a fixed 5.0 around the target and does not exclude it, so the main
                // target can be hit twice.
                enemiesAround(player, target.m_20182_(), 5.0D)
                        .forEach(other -> hit(player, other, school, 4.0F + potency));
                particles(player, ParticleTypes.f_123812_, target.m_20182_(), 2);
                SpellVisuals.meteor(player, school, target.m_20182_());
            });
            case RING -> {
                enemies(player, 9 + potency).forEach(target -> {
                    hit(player, target, school, 5.0F);
                    push(target, target.m_20182_().m_82546_(player.m_20182_()).m_82541_()
                            .m_82490_(1.5D));
                });
                SpellVisuals.ring(player, school, 4 + potency);
            }
            case SUMMON -> {
                SummonManager.summon(player, wand, spellKey, potency > 1);
            }
            case SELECT -> {
                // The label and count both come from substrings of spellKey; see selectionLabel
                // and selectionCount for the order in which they are checked.
                SummonManager.cycleSelection(player, wand, selectionLabel(spellKey),
                        selectionCount(spellKey));
            }
            case COMMAND -> SummonManager.command(player, SummonManager.Command.GUARD);
            case EMPOWER_SUMMONS -> {
                SummonManager.command(player, SummonManager.Command.SPECIAL);
            }
            case HEAL -> {
                // When no friendly target is found, orElse falls back to the caster, so HEAL
                // always lands on someone.
                Optional<LivingEntity> target = friendlyTarget(player, 14);
                target.orElse(player).m_5634_(5.0F + potency * 3.0F);
                target.orElse(player)
                        .m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80 + potency * 40, 0));
            }
            case ROOT -> target(player, 18).ifPresent(target -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120 + potency * 50, 6));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
            });
            case GROW -> grow(player, 2 + potency * 2);
            case CYCLONE -> {
                enemies(player, 9 + potency).forEach(target -> {
                    target.m_7292_(
                            new MobEffectInstance(MobEffects.f_19620_, 50 + potency * 20, potency));
                    push(target, new Vec3(0.0D, 0.7D, 0.0D));
                });
                SpellVisuals.cyclone(player, school, 5 + potency);
            }
            case STORM -> {
                // Search radius and target cap both grow with potency, e.g. potency 2 gives radius
                // 16 and up to 9 targets. Each target is hit and then gets a second status at
                // strength potency + 1.
                enemies(player, 12 + potency * 2).stream().limit(5L + potency * 2L)
                        .forEach(target -> {
                            hit(player, target, school, 5.0F + potency);
                            applySchoolStatus(target, school, potency + 1);
                        });
                SpellVisuals.cyclone(player, school, 7 + potency);
            }
            case FLAMETHROWER -> cone(player, 10 + potency, 0.45).forEach(target -> {
                hit(player, target, MagicSchool.FLAME, 4.0F + potency);
                target.m_20254_(5 + potency * 2);
            });
            case TRANSFORM -> transform(player, school, potency);
            case DRAIN -> target(player, 18).ifPresent(target -> {
                // The caster heals 60% of the damage figure, not of the damage actually dealt,
                // e.g. potency 2 deals 8.0 and heals 4.8. The bonus effect is checked after the
                // heal.
                float amount = 4.0F + potency * 2.0F;
                hit(player, target, MagicSchool.NECROMANCY, amount);
                player.m_5634_(amount * 0.6F);
                if (player.m_21223_() >= player.m_21233_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 120, potency));
                }
            });
            case CURSE -> target(player, 20).ifPresent(target -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100 + potency * 50,
                        potency));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 180, potency));
            });
            // Uses only m_6084_ as the filter, not isEnemy, so allies, summons and the caster
            // inside the box are affected too.
            case REVEAL -> player.m_9236_()
                    .m_6443_(LivingEntity.class,
                            player.m_20191_().m_82400_(18.0D + potency * 5.0D),
                            LivingEntity::m_6084_)
                    .forEach(target -> target.m_7292_(new MobEffectInstance(MobEffects.f_19619_,
                            300, 0)));
            case GRAVITY_WELL -> {
                // The centre is the block returned by blockHit at 20 blocks, which also covers the
                // case where the ray hits nothing. Each enemy within 8 + potency is pushed toward
                // it with a length of 1.2 + 0.2 × potency.
                Vec3 center = Vec3.m_82512_(blockHit(player, 20).m_82425_());
                enemiesAround(player, center, 8.0D + potency).forEach(
                        target -> push(target, center.m_82546_(target.m_20182_()).m_82541_()
                                .m_82490_(1.2D + potency * 0.2D)));
            }
            case FORTRESS -> placeFortress(player, school, 180 + potency * 80);
            case RESURRECT -> {
                // With no owned summons it summons with the last flag forced to true; otherwise it
                // issues the SPECIAL command instead of summoning.
                if (SummonManager.ownedSummons(player).isEmpty()) {
                    SummonManager.summon(player, wand, spellKey, true);
                } else {
                    SummonManager.command(player, SummonManager.Command.SPECIAL);
                }
            }
            case LIGHT -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200, 0));
                enemies(player, 16).forEach(target -> target.m_7292_(new MobEffectInstance(
                        MobEffects.f_19619_, 300, 0)));
            }
            case LINK -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 180, potency));
                // Affects every other Player in the box, with no alliance check, in addition to
                // the caster's own effect.
                player.m_9236_().m_6443_(Player.class, player.m_20191_().m_82400_(10.0D),
                        target -> target != player).forEach(target -> {
                            target.m_7292_(
                                    new MobEffectInstance(MobEffects.f_19617_, 180, potency));
                            target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 180, 0));
                        });
            }
            case FREEZE -> enemies(player, 10 + potency * 2).forEach(target -> {
                // Adds 80 to the current m_146891_ value on each cast, so repeated casts build up
                // instead of resetting.
                target.m_146917_(target.m_146891_() + 80);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 140, 5));
            });
            case RAMP -> placeRamp(player, school, 100 + potency * 40);
            case PORTAL -> {
                RealmManager.travel(player, wand, spellKey);
            }
            case ARSENAL -> {
                List<LivingEntity> targets = enemies(player, 24).stream()
                        .sorted(Comparator.comparingDouble(player::m_20280_)).toList();
                SpellVisuals.arsenal(player, 4 + potency);
                if (targets.isEmpty()) {
                    SpellVisuals.ring(player, MagicSchool.CONJURING, 2 + potency);
                    break;
                }
                // Launches 4 + potency projectiles and wraps around the list with i % size, e.g.
                // potency 1 with 2 targets fires at indices 0,1,0,1,0. The empty-list break above
                // keeps the modulo from dividing by zero.
                for (int i = 0; i < (4 + potency); i++) {
                    WondrousProjectileEntity.launch(player, targets.get(i % targets.size()),
                            MagicSchool.CONJURING, 3.5F + potency);
                }
            }
            case BASTION -> {
                placePrismBastion(player, 140 + potency * 40);
                SpellVisuals.ring(player, MagicSchool.CONJURING, 3);
            }
            // Hop count is capped at 6 (3 + at most 3), while hop distance keeps growing, e.g.
            // potency 5 gives 6 hops of 9 blocks.
            case MULTIBLINK -> multiBlink(player, 3 + Math.min(3, potency), 4 + potency);
            case GATE_PAIR -> useGatePair(player, wand, potency);
            case REDIRECT_GATE -> {
                // Stores an expiry in the caster's persistent data, computed as in TETHER: the
                // level's m_46467_ value plus 100 + 30 per potency.
                player.getPersistentData().m_128356_("WondrousRedirectGateUntil",
                        player.m_9236_().m_46467_() + 100L + potency * 30L);
                player.m_7292_(
                        new MobEffectInstance(MobEffects.f_19617_, 100 + potency * 30, potency));
                SpellVisuals.gate(player,
                        player.m_20182_().m_82549_(player.m_20154_().m_82490_(3.0D)), potency);
            }
        }
        // Runs after every case, including those that found no target or hit an early break. The
        // count is scaled in particles, e.g. 18 + 12 × potency.
        particles(player, particle(school),
                player.m_146892_().m_82549_(player.m_20154_().m_82490_(2.0D)), 18 + potency * 12);
        // The pitch is 0.9F plus 0.3 times a random value from the caster's random source, so
        // repeated casts vary slightly.
        player.m_9236_().m_5594_(null, player.m_20183_(), schoolSound(school), SoundSource.PLAYERS,
                0.75F, 0.9F + player.m_217043_().m_188501_() * 0.3F);
    }

    private static void hit(ServerPlayer player, LivingEntity target, MagicSchool school,
                            float damage) {
        // CELESTIAL damage is multiplied by 1.5 only against targets whose m_6336_ equals
        // MobType.f_21641_, e.g. 10.0 becomes 15.0; every other pairing keeps the base damage.
        float amount =
                target.m_6336_() == MobType.f_21641_ && school == MagicSchool.CELESTIAL
                        ? damage * 1.5F
                        : damage;
        target.m_6469_(player.m_269291_().m_269104_(player, player), amount);
        // Each hit also applies the school status at strength 1, so cases that call
        // applySchoolStatus again with potency + 1 stack a stronger one on top.
        applySchoolStatus(target, school, 1);
        particles(player, particle(school), target.m_20191_().m_82399_(), 12);
    }

    private static void applySchoolStatus(LivingEntity target, MagicSchool school, int strength) {
        // A switch statement without a default, so a school added later would do nothing here
        // without a compile error, unlike the switch expressions below.
        switch (school) {
            case ARCANE ->
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 80 + strength * 20, 0));
            case FLAME -> target.m_20254_(3 + strength);
            case FROST -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80 + strength * 20,
                        Math.min(3, strength)));
                // Takes the larger of the current m_146888_ value and the new amount, so a weak
                // frost hit never shortens a longer one already in place.
                target.m_146917_(Math.max(target.m_146888_(), 80 + strength * 20));
            }
            case STORM ->
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 70 + strength * 20, 0));
            case NATURE -> target.m_7292_(new MobEffectInstance(MobEffects.f_19614_,
                    60 + strength * 20, Math.min(1, strength - 1)));
            case CONJURING ->
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 120, 0));
            case NECROMANCY -> target.m_7292_(new MobEffectInstance(MobEffects.f_19615_,
                    60 + strength * 20, Math.min(1, strength - 1)));
            case CELESTIAL ->
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 160, 0));
        }
    }

    private static Optional<LivingEntity> target(ServerPlayer player, double range) {
        // A narrow cone (dot 0.92, about 23 degrees off the look vector) from which the entry with
        // the smallest player::m_20280_ value is taken. An empty cone gives Optional.empty.
        return cone(player, range, 0.92).stream()
                .min(Comparator.comparingDouble(player::m_20280_));
    }

    private static Optional<LivingEntity> friendlyTarget(ServerPlayer player, double range) {
        Vec3 look = player.m_20154_();
        // The search box is the caster's box stretched along the look vector by range and padded
        // by 2. It accepts any living Player or owned summon, so non-allied players count as
        // friendly here.
        return player.m_9236_().m_6443_(LivingEntity.class,
                player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(2.0D),
                entity -> entity.m_6084_() && entity != player
                        && (entity instanceof Player
                                || SummonManager.isOwnedBy(entity, player.m_20148_())))
                .stream().filter(player::m_142582_)
                .min(Comparator.comparingDouble(player::m_20280_));
    }

    /**
     * dot is the cosine threshold between the normalised look vector and the direction from the
     * caster's eye to each entity's box centre, e.g. 0.72 is about 44 degrees and 0.35 about 69
     * degrees. Entities also have to pass m_142582_.
     */
    private static List<LivingEntity> cone(ServerPlayer player, double range, double dot) {
        Vec3 look = player.m_20154_().m_82541_();
        return enemies(player, range).stream()
                .filter(entity -> look.m_82526_(entity.m_20191_().m_82399_()
                        .m_82546_(player.m_146892_()).m_82541_()) >= dot
                        && player.m_142582_(entity))
                .toList();
    }

    /**
     * The area is the caster's bounding box inflated by range on every axis, so it is a box rather
     * than a sphere, and corner entities farther than range can be included.
     */
    private static List<LivingEntity> enemies(ServerPlayer player, double range) {
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(range),
                entity -> isEnemy(player, entity));
    }

    private static List<LivingEntity> enemiesAround(ServerPlayer player, Vec3 center,
                                                    double range) {
        // A zero-size box at center inflated by range, which gives a cube of side 2 × range around
        // the point.
        return player.m_9236_()
                .m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(range),
                        entity -> isEnemy(player, entity));
    }

    // Living, not the caster, not an allied player and not one of the caster's summons.
    private static boolean isEnemy(ServerPlayer player, LivingEntity entity) {
        return entity.m_6084_() && entity != player
                && (!(entity instanceof Player other) || !player.m_7307_(other))
                && !SummonManager.isOwnedBy(entity, player.m_20148_());
    }

    private static void push(Entity entity, Vec3 force) {
        // The velocity is applied through m_5997_ with the force's three components, and the flag
        // is set right after on the same entity.
        entity.m_5997_(force.f_82479_, force.f_82480_, force.f_82481_);
        entity.f_19864_ = true;
    }

    private static BlockHitResult blockHit(ServerPlayer player, double range) {
        Vec3 start = player.m_146892_();
        // Casts from the eye position along the look vector for range blocks, stopping at block
        // outlines and ignoring fluids. Callers use the returned position even when nothing solid
        // was hit.
        return player.m_9236_().m_45547_(new ClipContext(start,
                start.m_82549_(player.m_20154_().m_82490_(range)), ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player));
    }

    private static void interact(ServerPlayer player) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return;
        }
        BlockHitResult hit = blockHit(player, 14);
        BlockState state = player.m_9236_().m_8055_(hit.m_82425_());
        // Uses the block state's m_60664_ with the main hand and the same hit result, so the block
        // reacts as if the caster used it from up to 14 blocks away.
        state.m_60664_(player.m_9236_(), player, InteractionHand.MAIN_HAND, hit);
    }

    private static void teleportTowardLook(ServerPlayer player, int distance) {
        BlockHitResult hit = blockHit(player, distance);
        // The destination is the block next to the hit block on the face that was struck, so the
        // caster lands in front of a surface, not inside it.
        BlockPos pos = hit.m_82425_().m_121945_(hit.m_82434_());
        // Both the destination and the block above it must pass m_60795_; otherwise nothing
        // happens and the cast is silently lost. The x and z are offset by 0.5 to centre the
        // caster on the block.
        if (player.m_9236_().m_8055_(pos).m_60795_() && player.m_9236_().m_8055_(pos.m_7494_())
                .m_60795_()) {
            player.m_6021_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
            player.m_183634_();
        }
    }

    private static void swap(ServerPlayer player, LivingEntity target) {
        // The caster's position is copied before moving, because after the first teleport the
        // caster already stands at the target's old spot.
        Vec3 playerPos = player.m_20182_();
        player.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        target.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
    }

    private static void useAnchor(ServerPlayer player, ItemStack wand) {
        // Toggles on the presence of ANCHOR_X alone, since all three keys are written and removed
        // together. The second cast teleports and clears the keys, so the third cast sets a new
        // anchor.
        if (wand.m_41784_().m_128441_(ANCHOR_X)) {
            double x = wand.m_41783_().m_128459_(ANCHOR_X);
            double y = wand.m_41783_().m_128459_(ANCHOR_Y);
            double z = wand.m_41783_().m_128459_(ANCHOR_Z);
            player.m_6021_(x, y, z);
            wand.m_41783_().m_128473_(ANCHOR_X);
            wand.m_41783_().m_128473_(ANCHOR_Y);
            wand.m_41783_().m_128473_(ANCHOR_Z);
        } else {
            wand.m_41784_().m_128347_(ANCHOR_X, player.m_20185_());
            wand.m_41784_().m_128347_(ANCHOR_Y, player.m_20186_());
            wand.m_41784_().m_128347_(ANCHOR_Z, player.m_20189_());
            player.m_5661_(Component.m_237113_("Threshold anchor set."), true);
        }
    }

    private static Optional<LivingEntity> marked(ServerPlayer player, ItemStack wand) {
        // Returns empty when no UUID is stored, when the lookup in the caster's level finds
        // nothing, or when the entity is not a living entity or fails m_6084_.
        if (!wand.m_41784_().m_128403_(MARKED_TARGET)) {
            return Optional.empty();
        }
        UUID id = wand.m_41783_().m_128342_(MARKED_TARGET);
        Entity entity = player.m_284548_().m_8791_(id);
        return entity instanceof LivingEntity living && living.m_6084_() ? Optional.of(living)
                : Optional.empty();
    }

    private static void grow(ServerPlayer player, int radius) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return;
        }
        BlockPos center = blockHit(player, 12).m_82425_();
        // Covers a (2r+1) × 3 × (2r+1) box around the hit block, e.g. radius 4 at potency 1 gives
        // 243 positions with a 30% roll each, so about 73 bone-meal attempts.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius),
                center.m_7918_(radius, 1, radius))) {
            if (player.m_217043_().m_188501_() < 0.3F) {
                // A fresh stack is created for each attempt, so no item is taken from the caster.
                BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), player.m_284548_(),
                        pos.m_7949_());
            }
        }
    }

    private static void transform(ServerPlayer player, MagicSchool school, int potency) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200 + potency * 60, 0));
        player.m_7292_(
                new MobEffectInstance(MobEffects.f_19596_, 200 + potency * 60, potency));
        if (school == MagicSchool.FLAME) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 300, 0));
        }
        if (school == MagicSchool.NATURE) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 240, potency));
        }
        if (school == MagicSchool.NECROMANCY) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 160, 0));
        }
    }

    private static void placeWall(ServerPlayer player, MagicSchool school, int lifetime,
                                  boolean dome) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return;
        }
        ServerLevel level = player.m_284548_();
        // Shapes are built from the block above the one blockHit returns, so the wall or dome
        // starts on top of the targeted surface.
        BlockPos center = blockHit(player, 10).m_82425_().m_121945_(Direction.UP);
        BlockState material = temporaryMaterial(school);
        if (dome) {
            for (int x = -3; x <= 3; x++) {
                for (int y = 0; y <= 3; y++) {
                    for (int z = -3; z <= 3; z++) {
                        // Keeps cells whose distance from (0, 1.5, 0) lies between 2.7 and 3.5, a
                        // shell roughly 3 blocks out. For example (3,0,0) gives sqrt(9 + 2.25) ≈
                        // 3.35 and is placed. At y = 3 only cells with x² + z² between about 5 and
                        // 10 qualify, so the top is open above the middle.
                        double d = Math.sqrt(
                                x * x + z * z + (y - 1.5D) * (y - 1.5D)
                        );
                        if (d >= 2.7D && d <= 3.5D) {
                            TemporaryBlockManager.place(level, center.m_7918_(x, y, z), material,
                                    lifetime * 20);
                        }
                    }
                }
            }
        } else {
            // The wall runs across the caster's facing direction: 5 wide by 3 tall, so 15
            // placements.
            Direction across = player.m_6350_().m_122427_();
            for (int w = -2; w <= 2; w++) {
                for (int y = 0; y <= 2; y++) {
                    TemporaryBlockManager.place(level, center.m_5484_(across, w).m_6630_(y),
                            material, lifetime * 20);
                }
            }
        }
    }

    private static void placeFortress(ServerPlayer player, MagicSchool school, int lifetime) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return;
        }
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        BlockState material = temporaryMaterial(school);
        // Only the edge of the 9 × 9 square around the caster (|x| or |z| equal to 4) is built, 32
        // columns of 3, so 96 placements.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (Math.abs(x) == 4 || Math.abs(z) == 4) {
                    for (int y = 0; y <= 2; y++) {
                        TemporaryBlockManager.place(level, center.m_7918_(x, y, z), material,
                                lifetime);
                    }
                }
            }
        }
    }

    private static void placeRamp(ServerPlayer player, MagicSchool school, int lifetime) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return;
        }
        Direction direction = player.m_6350_();
        BlockPos start = player.m_20183_().m_5484_(direction, 2);
        // The integer division i / 2 gives heights 0,0,1,1,2,2, so the ramp climbs one block every
        // two steps, starting 2 blocks ahead of the caster.
        for (int i = 0; i < 6; i++) {
            TemporaryBlockManager.place(player.m_284548_(),
                    start.m_5484_(direction, i).m_6630_(i / 2), temporaryMaterial(school), lifetime);
        }
    }

    private static void placePrismBastion(ServerPlayer player, int lifetime) {
        if (!WondrousConfig.SPELL_BLOCK_INTERACTION.get()) {
            return;
        }
        Direction forward = player.m_6350_();
        Direction across = forward.m_122427_();
        BlockPos center = player.m_20183_().m_5484_(forward, 4);
        BlockState glass = Blocks.f_50210_.m_49966_();
        for (int width = -3; width <= 3; width++) {
            // Integer division sets the column heights: widths 0 and ±1 get height 3, widths ±2
            // and ±3 get height 2. Since y runs from 0 to height inclusive, that gives 3 columns
            // of 4 and 4 columns of 3, 24 panes in all.
            int height = 3 - Math.abs(width) / 2;
            for (int y = 0; y <= height; y++) {
                TemporaryBlockManager.place(player.m_284548_(),
                        center.m_5484_(across, width).m_6630_(y), glass, lifetime);
            }
        }
    }

    private static void multiBlink(ServerPlayer player, int hops, int distance) {
        // Each hop starts from wherever the last one left the caster. A hop whose landing spot is
        // blocked leaves the caster in place, but its particles still spawn there.
        for (int i = 0; i < hops; i++) {
            Vec3 before = player.m_20182_();
            teleportTowardLook(player, distance);
            particles(player, ParticleTypes.f_123760_, before.m_82520_(0.0D, 1.0D, 0.0D), 18);
        }
        player.m_183634_();
    }

    private static void useGatePair(ServerPlayer player, ItemStack wand, int potency) {
        String firstX = "WondrousGateX";
        String firstY = "WondrousGateY";
        String firstZ = "WondrousGateZ";
        // The first cast only records the caster's position, shows a gate there and returns. The
        // second cast uses the stored position only for the visual at that spot; the caster is
        // moved to the second gate.
        if (!wand.m_41784_().m_128441_(firstX)) {
            wand.m_41784_().m_128347_(firstX, player.m_20185_());
            wand.m_41784_().m_128347_(firstY, player.m_20186_());
            wand.m_41784_().m_128347_(firstZ, player.m_20189_());
            SpellVisuals.gate(player, player.m_20182_(), potency);
            player.m_5661_(Component.m_237113_("First living gate fixed."), true);
            return;
        }
        Vec3 first = new Vec3(wand.m_41783_().m_128459_(firstX),
                wand.m_41783_().m_128459_(firstY), wand.m_41783_().m_128459_(firstZ));
        BlockPos destination =
                blockHit(player, 18 + potency * 2).m_82425_().m_121945_(Direction.UP);
        Vec3 second = Vec3.m_82539_(destination);
        SpellVisuals.gate(player, first, potency);
        SpellVisuals.gate(player, second, potency);
        player.m_6021_(second.f_82479_, second.f_82480_, second.f_82481_);
        wand.m_41783_().m_128473_(firstX);
        wand.m_41783_().m_128473_(firstY);
        wand.m_41783_().m_128473_(firstZ);
    }

    private static BlockState temporaryMaterial(MagicSchool school) {
        // A switch expression over the enum with no default, so adding a MagicSchool constant
        // fails to compile until a case is added here, and likewise in particle and schoolSound.
        return switch (school) {
            case ARCANE, CONJURING -> Blocks.f_152490_.m_49966_();
            case FLAME -> Blocks.f_50450_.m_49966_();
            case FROST -> Blocks.f_50354_.m_49966_();
            case STORM -> Blocks.f_50058_.m_49966_();
            case NATURE -> Blocks.f_50050_.m_49966_();
            case NECROMANCY -> Blocks.f_50453_.m_49966_();
            case CELESTIAL -> Blocks.f_50386_.m_49966_();
        };
    }

    private static void lineParticles(ServerPlayer player, Vec3 end, ParticleOptions particle) {
        Vec3 start = player.m_146892_();
        Vec3 delta = end.m_82546_(start);
        // Emits 18 single particles at fractions 1/18 through 18/18 of the way from the eye to
        // end, so the last one is at end and none is at the eye itself.
        for (int i = 1; i <= 18; i++) {
            particles(player, particle, start.m_82549_(delta.m_82490_(i / 18.0D)), 1);
        }
    }

    private static void particles(ServerPlayer player, ParticleOptions particle, Vec3 pos,
                                  int count) {
        // The requested count is scaled by the configured factor and rounded, e.g. 30 at scale 0.5
        // becomes 15. A scale that rounds to zero or below spawns nothing.
        count = (int) Math.round(count * WondrousConfig.PARTICLE_SCALE.get());
        if (count <= 0) {
            return;
        }
        player.m_284548_()
                .m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, 0.5D, 0.5D, 0.5D,
                        0.08D);
    }

    private static ParticleOptions particle(MagicSchool school) {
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

    private static SoundEvent schoolSound(MagicSchool school) {
        return switch (school) {
            case ARCANE -> SoundEvents.f_12049_;
            case FLAME -> SoundEvents.f_11874_;
            case FROST -> SoundEvents.f_144203_;
            case STORM -> SoundEvents.f_12090_;
            case NATURE -> SoundEvents.f_144074_;
            case CONJURING -> SoundEvents.f_215670_;
            case NECROMANCY -> SoundEvents.f_12404_;
            case CELESTIAL -> SoundEvents.f_11739_;
        };
    }

    /**
     * Checks run in this order, so a key containing both "beastcaller" and "swarm" gets "Beast".
     * Any key matching none of them gets "Mode".
     */
    private static String selectionLabel(String key) {
        if (key.contains("beastcaller")) {
            return "Beast";
        }
        if (key.contains("bone_marshal")) {
            return "Retainer";
        }
        if (key.contains("swarm")) {
            return "Swarm";
        }
        if (key.contains("archmagus")) {
            return "Arcane spell";
        }
        return "Mode";
    }

    /**
     * Must agree with selectionLabel on the substrings: beast and bone-marshal selections cycle
     * through 5 entries, archmagus through 4, and everything else through 3.
     */
    private static int selectionCount(String key) {
        if (key.contains("beastcaller") || key.contains("bone_marshal")) {
            return 5;
        }
        if (key.contains("archmagus")) {
            return 4;
        }
        return 3;
    }
}

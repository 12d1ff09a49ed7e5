/*
 * Carries out the one-shot squad special for a single minion: support variants buff or heal nearby
 * allies, and every other variant runs an attack chosen by its variant. perform reports whether
 * anything happened, and only then calls signalManeuver; SummonManager.command uses that result to
 * decide whether to start the squad cooldown. attack reads the minion's stored command ordinal and
 * Focus UUID from its persistent data, which is the state SummonManager writes.
 */
package com.galneren.magic;

import com.galneren.entity.WondrousMinionEntity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;

/** Individual squad specials that preserve each combat role's identity. */
public final class SquadManeuvers {
	private SquadManeuvers() {}

	/**
	 * Guardian and standard-bearer always count as having acted, even with no ally in range. The
	 * medic fails when nobody nearby is hurt, and attack variants fail when holding position or
	 * when no target qualifies.
	 */
	public static boolean perform(WondrousMinionEntity minion, ServerPlayer owner) {
		ServerLevel level = owner.serverLevel();
		switch (minion.variant()) {
			case BONE_GUARDIAN -> {
				minion.heal(10.0F);
				allies(minion, level, 5.0).forEach(ally -> ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 1)));
				minion.playSound(SoundEvents.SHIELD_BLOCK, 0.85F, 0.75F);
			}
			case STANDARD_BEARER -> {
				allies(minion, level, 9.0).forEach(ally -> { ally.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 140, 0)); ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 140, 0)); });
				minion.playSound(SoundEvents.WITHER_SPAWN, 0.7F, 0.85F);
			}
			case GRAVE_MEDIC -> {
				// Only allies below full health count, so a medic among healthy allies returns
				// false and does not trigger the squad cooldown.
				List<LivingEntity> injured = allies(minion, level, 9.0).stream().filter(ally -> ally.getHealth() < ally.getMaxHealth()).toList();
				if (injured.isEmpty()) return false;
				injured.forEach(ally -> { ally.heal(6.0F); level.sendParticles(ParticleTypes.HAPPY_VILLAGER, ally.getX(), ally.getEyeY(), ally.getZ(), 8, .35, .3, .35, .01); });
				minion.playSound(SoundEvents.WARDEN_HEARTBEAT, 0.8F, 0.8F);
			}
			default -> {
				if (!attack(minion, level)) return false;
			}
		}
		minion.signalManeuver(); return true;
	}

	private static boolean attack(WondrousMinionEntity minion, ServerLevel level) {
		CompoundTag tag = minion.getPersistentData();
		int command = tag.getInt("WondrousSummonCommand");
		// A missing tag reads as 0, which is FOLLOW's ordinal, so an untagged minion may still
		// attack; PASSIVE and STAY minions never do.
		if (command == SummonManager.Command.PASSIVE.ordinal() || command == SummonManager.Command.STAY.ordinal()) return false;
		double range = switch (minion.variant()) { case SKELETAL_ARCHER -> 18.0; case BONE_HOUND, BOUND_BLADE -> 7.0; case BOUND_WRAITH -> 8.0; default -> 4.0; };
		// The inflated box only gathers candidates; the squared-distance test trims them to a
		// sphere, so a target in a box corner beyond range is dropped.
		List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, minion.getBoundingBox().inflate(range), e -> MinionTactics.hostile(minion,e)&&minion.distanceToSqr(e)<=range*range&&minion.hasLineOfSight(e));
		if (targets.isEmpty()) return false;
		// The focused target (if any) comes first, then the rest by distance
		targets.sort(Comparator.comparing((LivingEntity e) -> !tag.hasUUID("Focus") || !e.getUUID().equals(tag.getUUID("Focus"))).thenComparingDouble(minion::distanceToSqr));
		LivingEntity target = targets.get(0); minion.getLookControl().setLookAt(target);
		switch (minion.variant()) {
			// Arrows go to the first three in sort order, so a focused target plus the nearest
			// others; with two targets only two arrows fire.
			case SKELETAL_ARCHER -> { for (int i=0;i<Math.min(3,targets.size());i++) shoot(minion,targets.get(i),1.5); }
			case BOUND_WRAITH -> { for(LivingEntity e:targets){e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,100,1));e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,80,1));level.sendParticles(ParticleTypes.SOUL,e.getX(),e.getY()+.5,e.getZ(),6,.3,.3,.3,.015);} }
			// The leap sets a velocity of 0.9 toward the target plus 0.23 upward; hasImpulse is
			// set so the changed motion is sent to clients.
			case BONE_HOUND, BOUND_BLADE -> { minion.setTarget(target); minion.beginLunge(target); minion.setDeltaMovement(target.position().subtract(minion.position()).normalize().scale(.9).add(0,.23,0)); minion.hasImpulse=true; minion.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,60,0)); minion.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,60,1)); }
			// Every target in range is struck, and only a hit that lands also knocks that target
			// away from the minion.
			default -> { for(LivingEntity e:targets) if(minion.doHurtTarget(e)) e.knockback(.8,minion.getX()-e.getX(),minion.getZ()-e.getZ()); level.sendParticles(ParticleTypes.SWEEP_ATTACK,minion.getX(),minion.getY()+1,minion.getZ(),3,.7,.2,.7,0); }
		}
		return true;
	}
	private static List<LivingEntity> allies(WondrousMinionEntity m, ServerLevel level, double r){return level.getEntitiesOfClass(LivingEntity.class,m.getBoundingBox().inflate(r),e->e.isAlive()&&MinionTactics.allied(m,e)&&m.distanceToSqr(e)<=r*r&&m.hasLineOfSight(e));}
	/**
	 * The arrow starts just below eye height and aims at the target's eyes, lifted by 12% of the
	 * horizontal distance to offset drop. Damage is power*(1+attack/4): with power 1.5 and attack
	 * damage 4 that is 1.5*2 = 3.0. Pickup is disallowed so the arrows cannot be collected.
	 */
	static void shoot(WondrousMinionEntity shooter, LivingEntity target, double power) { var arrow=new Arrow(shooter.level(),shooter); arrow.setPos(shooter.getX(),shooter.getEyeY()-.15,shooter.getZ()); Vec3 d=target.getEyePosition().subtract(arrow.position()); arrow.shoot(d.x,d.y+d.horizontalDistance()*.12,d.z,1.6F,2F); arrow.setBaseDamage(power*(1+shooter.getAttributeValue(Attributes.ATTACK_DAMAGE)/4)); arrow.pickup=AbstractArrow.Pickup.DISALLOWED; shooter.level().addFreshEntity(arrow); shooter.playSound(SoundEvents.SKELETON_SHOOT,.65F,1.15F); }
}

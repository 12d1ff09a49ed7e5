/*
 * Runs one boss's telegraphed ground strike as per-instance state. tick either advances a 32-tick
 * countdown or, when idle and off cooldown, starts one on a hostile target in sight within 18
 * blocks, fixing the centre at the target's position at that moment. During the countdown a
 * 24-ember ring of radius 3 is redrawn every fourth tick. When it reaches zero, hostiles in sight
 * inside the ring take 8 damage. interrupt cancels a pending strike, which then never lands.
 */
package com.galneren.magic;

import com.galneren.entity.WondrousMinionEntity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Telegraphed area attack: a ring of embers marks the target's position before hostiles inside it are struck. */
public final class OssuaryRite {
    private static final DustParticleOptions EMBER = new DustParticleOptions(new Vector3f(0.96F, 0.28F, 0.14F), 1.4F);
    private Vec3 center; private int remaining; private long readyAt;

    public void tick(WondrousMinionEntity boss, ServerLevel level) {
        if (remaining > 0) {
            // A new cast cannot begin while this is positive. Rings appear when the count reaches
            // 28, 24 and so on down to 4, seven in all.
            remaining--;
            if (remaining == 0) {
                // The box only narrows the search. The kept targets must also satisfy m_165925_ of
                // their offset at most 9, matching the ring's radius of 3.
                for (LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(center, center).m_82377_(3, 2, 3),
                        e -> MinionTactics.hostile(boss, e) && e.m_20182_().m_82546_(center).m_165925_() <= 9.0 && boss.m_142582_(e)))
                    target.m_6469_(boss.m_269291_().m_269104_(boss, boss), 8.0F);
                level.m_8767_(ParticleTypes.f_123745_, center.f_82479_, center.f_82480_ + 0.35, center.f_82481_, 45, 1.2, 0.35, 1.2, 0.08);
                boss.m_5496_(SoundEvents.f_11862_, 1.0F, 0.8F);
            } else if (remaining % 4 == 0) {
                for (int i = 0; i < 24; i++) {
                    double a = i * Math.PI / 12.0; level.m_8767_(EMBER, center.f_82479_ + Math.cos(a) * 3.0, center.f_82480_ + 0.13, center.f_82481_ + Math.sin(a) * 3.0, 1, 0, 0, 0, 0);
                }
            }
            return;
        }
        LivingEntity target = boss.m_5448_();
        if (level.m_46467_() >= readyAt && target != null && MinionTactics.hostile(boss, target) && boss.m_20280_(target) <= 324.0 && boss.m_142582_(target)) {
            // The cooldown counts from the cast start. At full health the 100 ticks leave 68 after
            // the strike, and at half health or below 62 ticks leave 30.
            center = target.m_20182_(); remaining = 32; readyAt = level.m_46467_() + (boss.m_21223_() <= boss.m_21233_() / 2.0F ? 62 : 100);
            boss.signalManeuver(); boss.m_5496_(SoundEvents.f_11867_, 1.0F, 0.75F);
        }
    }

    public void interrupt(WondrousMinionEntity boss) {
        if (remaining <= 0) return;
        // Setting the count to zero here bypasses the strike branch, which runs only when a
        // decrement reaches zero.
        remaining = 0; boss.m_9236_().m_7605_(boss, (byte) 106); boss.m_5496_(SoundEvents.f_144242_, 1.0F, 0.7F);
    }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        if (owner != null) {
            ownerUUID = owner.m_20148_();
            cachedOwner = owner;
        }
    }

    // The owner, looked up by UUID in the server level when not cached.
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            cachedOwner = level.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        RandomSource r = m_9236_().f_46441_;
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(spread(r, inaccuracy), spread(r, inaccuracy), spread(r, inaccuracy)).m_82490_(velocity);
        m_20256_(motion);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, motion.m_165924_())));
        hasBeenShot = true;
    }

    private static double spread(RandomSource r, float inaccuracy) { return (r.m_188500_() - r.m_188500_()) * 0.0172275D * inaccuracy; }

    // One step of flight: hits the first block or hittable entity on its path, then moves on with drag and gravity.
    protected void fly(double drag, double gravity) {
        Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
        if (!leftOwner) leftOwner = m_19749_() == null || !m_19749_().m_20191_().m_82381_(m_20191_().m_82369_(motion).m_82400_(1.0D));
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        double best = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82369_(motion).m_82400_(1.0D), this::m_5603_)) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3D).m_82371_(from, to);
            if (e != this && at.isPresent() && from.m_82557_(at.get()) < best) {
                best = from.m_82557_(at.get());
                hit = new EntityHitResult(e, at.get());
            }
        }
        // No ProjectileImpactEvent is posted before the hit in this stub, unlike Forge, where a
        // listener can cancel the hit before onHit runs.
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        m_20256_(m_20184_().m_82490_(drag).m_82520_(0.0D, m_20068_() ? 0.0D : -gravity, 0.0D));
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (hit instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        m_6686_(x, y, z, velocity, inaccuracy);
    }

    protected void m_5790_(EntityHitResult result) { }

    // The real one lets the hit block react (bells, targets, ...); the stand-in's blocks do not.
    protected void m_8060_(BlockHitResult result) { }

    protected boolean m_5603_(Entity target) {
        Entity owner = m_19749_();
        // Only the owner itself is excluded until the projectile has left it; Minecraft also
        // excludes any entity riding the same vehicle as the owner.
        return !target.m_5833_() && target.m_6084_() && target.m_6087_() && (owner == null || leftOwner || target != owner);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
        tag.m_128379_("HasBeenShot", hasBeenShot);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
        hasBeenShot = tag.m_128471_("HasBeenShot");
    }
}

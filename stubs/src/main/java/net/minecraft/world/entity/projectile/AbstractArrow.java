/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public AbstractArrow.Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0D;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.getEyeY() - 0.1D, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) pickup = Pickup.ALLOWED;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) {
            if (++life >= 1200) m_146870_();
        } else {
            // Arrows here always fly with 0.99 drag and 0.05 gravity, even in water, unlike
            // Minecraft, where an arrow's drag drops to 0.6 in water.
            fly(0.99D, 0.05D);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Damage is speed times base damage rounded up, so a speed of 3 with the default 2.0 gives
        // 6; this stub adds no random critical bonus, unlike Minecraft.
        int damage = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
        if (result.m_82443_().m_6469_(m_9236_().m_269111_().m_269418_(this, m_19749_()), damage)) m_146870_();
        else m_20256_(m_20184_().m_82490_(-0.1D));
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        inGround = true;
        m_146884_(result.m_82450_());
        m_20256_(Vec3.f_82478_);
    }

    public void setBaseDamage(double damage) { this.baseDamage = damage; }

    public double getBaseDamage() { return baseDamage; }

    @Override
    protected void m_8097_() { }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("pickup", pickup.ordinal());
        tag.m_128347_("damage", baseDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // An out-of-range saved value wraps round here, so 4 gives ALLOWED, while Minecraft falls
        // back to DISALLOWED.
        pickup = Pickup.values()[Math.floorMod(tag.m_128451_("pickup"), Pickup.values().length)];
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
    }
}

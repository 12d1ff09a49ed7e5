/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    /** Health starts at 1, as the synched value does, until the constructor raises it to the maximum. */
    private float health = 1.0F;
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    /** dead, deathTime. */
    protected boolean f_20890_;
    public int f_20919_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private float lastHurt;
    /** xxa, yya, zza: movement input. */
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    private float speed;
    /** yHeadRot, yBodyRot. */
    public float f_20885_;
    public float f_20883_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        // A kind without registered attributes keeps health 1 (the real game would fail here).
        if (DefaultAttributes.m_22301_(type)) m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- hooks ----

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only health and attributes are saved here; the game also stores active effects, hurt and
        // death times, absorption and brain data.
        tag.m_128350_("Health", m_21223_());
        tag.m_128365_("Attributes", attributes.m_22180_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Attributes", 9)) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
    }

    /**
     * Empty here, so hurt, death and other entity events sent to clients have no effect; the game
     * handles them in this method.
     */
    @Override
    public void m_7822_(byte event) { }

    // ---- health ----

    public float m_21223_() { return health; }

    public float getHealth() { return m_21223_(); }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public final float getMaxHealth() { return m_21233_(); }

    public void m_5634_(float amount) {
        float current = m_21223_();
        if (current > 0.0F) m_21153_(current + amount);
    }

    public void heal(float amount) { m_5634_(amount); }

    public boolean m_21224_() { return m_21223_() <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    @Override public boolean m_6087_() { return !m_213877_(); }

    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    public MobType m_6336_() { return MobType.f_21640_; }

    // ---- attributes ----

    public AttributeMap m_21204_() { return attributes; }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    public double getAttributeValue(Attribute attribute) { return m_21133_(attribute); }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    public final boolean addEffect(MobEffectInstance effect) { return m_7292_(effect); }

    /** Adds or merges an effect and applies its attribute modifiers; the undead refuse regeneration and poison. */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        // No Forge MobEffectEvent is posted here to veto or report the effect, as Forge does when
        // effects are added.
        MobEffect type = effect.m_19544_();
        if (m_6336_() == MobType.f_21641_ && (type == MobEffects.f_19605_ || type == MobEffects.f_19614_)) return false;
        MobEffectInstance old = activeEffects.get(type);
        if (old == null) {
            activeEffects.put(type, effect);
            type.m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        if (!old.m_19558_(effect)) return false;
        type.m_6386_(this, attributes, old.m_19564_());
        type.m_6385_(this, attributes, old.m_19564_());
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    public boolean m_21219_() {
        if (m_9236_().f_46443_ || activeEffects.isEmpty()) return false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) m_21195_(effect);
        return true;
    }

    private void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance != null && !instance.m_19552_(this, () -> { }) && !m_9236_().f_46443_) m_21195_(effect);
        }
    }

    // ---- combat ----

    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    public boolean m_7327_(Entity target) { return false; }

    public boolean doHurtTarget(Entity target) { return m_7327_(target); }

    /**
     * Invulnerability frames, then actuallyHurt (LivingHurtEvent, health), knockback away from the attacker and
     * death at zero health. Armor and absorption are not applied.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_() || !m_6084_()) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
        } else {
            f_19802_ = 20;
            m_6475_(source, amount);
        }
        lastHurt = amount;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        this.f_19864_ = true;
        if (attacker != null) m_147240_(0.4D, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
        if (amount > 0.0F) m_21153_(m_21223_() - amount);
    }

    public void m_6667_(DamageSource source) {
        // Unlike the game, no death entity event is broadcast and the pose does not change to
        // dying.
        if (f_20890_ || m_213877_() || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        this.f_20890_ = true;
        if (!m_9236_().f_46443_) m_6668_(source);
    }

    /** dropAllDeathLoot: loot rolling is plain, so the drops start empty; LivingDropsEvent, then each drop enters the level */
    protected void m_6668_(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, source.m_7639_() instanceof Player))) drops.forEach(m_9236_()::m_7967_);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Jump boost does not lower the damage and no LivingFallEvent is posted here, unlike the
        // game.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /** Knockback away from (x, z), reduced by KNOCKBACK_RESISTANCE; no LivingKnockBackEvent. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        this.hasImpulse = true;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20256_(new Vec3(motion.f_82479_ / 2.0D - push.f_82479_,
                m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0D - push.f_82481_));
    }

    public void knockback(double strength, double x, double z) { m_147240_(strength, x, z); }

    /** Eye to eye within 128 blocks with no colliding block between. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (to.m_82557_(from) > 128.0D * 128.0D) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    public boolean hasLineOfSight(Entity other) { return m_142582_(other); }

    // ---- hands and item use ----

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    /**
     * updateSelf is ignored here, and no swing animation is sent to clients.
     */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        this.f_20911_ = true;
        this.f_20912_ = hand;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // No LivingEntityUseItemEvent.Start is posted here, so nothing can cancel the use or
        // change its duration.
        if (!stack.m_41619_() && !m_6117_()) {
            this.f_20935_ = stack;
            this.f_20936_ = stack.m_41779_();
            this.f_20912_ = hand;
        }
    }

    public boolean m_6117_() { return !f_20935_.m_41619_(); }

    public InteractionHand m_7655_() { return f_20912_ == null ? InteractionHand.MAIN_HAND : f_20912_; }

    public ItemStack m_21211_() { return f_20935_; }

    public int m_21252_() { return m_6117_() ? f_20935_.m_41779_() - f_20936_ : 0; }

    public void m_21253_() {
        if (!f_20935_.m_41619_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_5810_();
    }

    public void m_5810_() {
        this.f_20935_ = ItemStack.f_41583_;
        this.f_20936_ = 0;
    }

    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(m_7655_()) != f_20935_) {
            m_5810_();
        } else if (--f_20936_ <= 0 && !m_9236_().f_46443_) {
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            m_21008_(m_7655_(), result);
            m_5810_();
        }
    }

    // ---- ticking and movement ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        tickEffects();
        updateUsingItem();
        m_8107_();
        if (m_21224_() && ++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
    }

    /** AI and travel only while the AI is effective; frozen ticks thaw by two per tick (no powder snow). */
    public void m_8107_() {
        if (m_21515_()) {
            if (!m_6107_()) m_6140_();
            m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        }
        if (!m_9236_().f_46443_ && !m_21224_()) m_146917_(Math.max(0, m_146888_() - 2));
    }

    public boolean m_21515_() { return !m_9236_().f_46443_; }

    protected boolean m_6107_() { return m_21224_(); }

    protected void m_6140_() { }

    public void m_7910_(float speed) { this.speed = speed; }

    public void m_21564_(float zza) { this.f_20902_ = zza; }

    /** Input accelerates along the facing, then the move, then gravity unless turned off, and drag. */
    public void m_7023_(Vec3 input) {
        // Friction is fixed to that of an ordinary block (0.6 times 0.91 on ground); the game
        // reads it from the block below and handles water, lava and gliding separately.
        float friction = m_20096_() ? 0.546F : 0.91F;
        float amount = m_20096_() ? speed * (0.21600002F / (friction * friction * friction)) : 0.02F;
        Vec3 motion = m_20184_();
        double length = input.m_82556_();
        if (length > 1.0E-7D) {
            Vec3 in = (length > 1.0D ? input.m_82541_() : input).m_82490_(amount);
            double s = Math.sin(m_146908_() * Math.PI / 180.0D);
            double c = Math.cos(m_146908_() * Math.PI / 180.0D);
            motion = motion.m_82520_(in.f_82479_ * c - in.f_82481_ * s, in.f_82480_, in.f_82481_ * c + in.f_82479_ * s);
        }
        m_6478_(MoverType.SELF, motion);
        motion = m_20184_();
        double y = motion.f_82480_ - (m_20068_() ? 0.0D : 0.08D);
        m_20256_(new Vec3(motion.f_82479_ * friction, y * 0.98D, motion.f_82481_ * friction));
    }
}

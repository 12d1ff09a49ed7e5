/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private float yRot;
    private float xRot;
    /** yRotO. */
    public float f_19859_;
    /** The tick counter; tickCount follows f_19797_ (the host ticks f_19797_ and copies it). */
    public int f_19797_;
    public int tickCount;
    /** hurtMarked. */
    public boolean f_19864_;
    public boolean hasImpulse;
    /** fallDistance. */
    public float f_19789_;
    /** invulnerableTime. */
    public int f_19802_;
    private boolean onGround;
    private int remainingFireTicks = -1;
    private int ticksFrozen;
    private boolean noGravity;
    private boolean glowing;
    private boolean invisible;
    private boolean shiftKeyDown;
    private Component customName;
    private boolean customNameVisible;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = m_6380_(Pose.STANDING, dimensions);
    }

    // ---- hooks ----

    protected void m_8097_() { }

    protected void m_7378_(CompoundTag tag) { }

    protected void m_7380_(CompoundTag tag) { }

    public void m_7822_(byte event) { }

    // ---- identity, level, data ----

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public UUID getUUID() { return m_20148_(); }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public Level m_9236_() { return level; }

    public Level level() { return m_9236_(); }

    /** setLevel */
    protected void setLevel(Level level) { this.level = level; }

    public RandomSource m_217043_() { return f_19796_; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    /** Forge: data kept with the entity under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Set<String> m_19880_() { return tags; }

    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }

    public void reviveCaps() { }

    public void invalidateCaps() { }

    // ---- position, rotation, motion ----

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public double getX() { return m_20185_(); }

    public double getY() { return m_20186_(); }

    public double getZ() { return m_20189_(); }

    public Vec3 m_20182_() { return position; }

    public Vec3 position() { return m_20182_(); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_); }

    public BlockPos blockPosition() { return m_20183_(); }

    public double m_20188_() { return position.f_82480_ + eyeHeight; }

    public double getEyeY() { return m_20188_(); }

    public final Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    public final Vec3 getEyePosition() { return m_146892_(); }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = m_142242_();
    }

    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }

    public final void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = this.yRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        // This only moves and rotates the entity, whereas vanilla also adds a chunk ticket at the
        // target and carries passengers along.
        if (level instanceof ServerLevel) m_7678_(x, y, z, yRot, xRot);
    }

    public float m_146908_() { return yRot; }

    public float getYRot() { return m_146908_(); }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Direction m_6350_() { return Direction.m_122364_(m_146908_()); }

    public final Vec3 m_20154_() {
        float pitch = m_146909_() * ((float) Math.PI / 180F);
        float yaw = -m_146908_() * ((float) Math.PI / 180F);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(Vec3 motion) { m_20256_(motion); }

    public void m_5997_(double x, double y, double z) {
        m_20256_(m_20184_().m_82520_(x, y, z));
        this.hasImpulse = true;
    }

    /** Moves axis by axis (y, x, z); an axis is dropped when its step would put a solid block in the box. */
    public void m_6478_(MoverType type, Vec3 delta) {
        AABB box = m_20191_();
        double dy = delta.f_82480_;
        if (dy != 0.0D && !level.m_45756_(this, box.m_82386_(0.0D, dy, 0.0D))) dy = 0.0D;
        box = box.m_82386_(0.0D, dy, 0.0D);
        double dx = delta.f_82479_;
        if (dx != 0.0D && !level.m_45756_(this, box.m_82386_(dx, 0.0D, 0.0D))) dx = 0.0D;
        box = box.m_82386_(dx, 0.0D, 0.0D);
        double dz = delta.f_82481_;
        if (dz != 0.0D && !level.m_45756_(this, box.m_82386_(0.0D, 0.0D, dz))) dz = 0.0D;
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        this.onGround = delta.f_82480_ < 0.0D && dy != delta.f_82480_;
        // Landing only resets the fall distance and never deals fall damage, whereas vanilla calls
        // causeFallDamage on landing first; the MoverType argument is also ignored here, while
        // vanilla uses it to limit piston moves.
        if (onGround) f_19789_ = 0.0F; else if (dy < 0.0D) f_19789_ -= (float) dy;
        m_20256_(new Vec3(dx != delta.f_82479_ ? 0.0D : delta.f_82479_, dy != delta.f_82480_ ? 0.0D : delta.f_82480_,
                dz != delta.f_82481_ ? 0.0D : delta.f_82481_));
    }

    public boolean m_20096_() { return onGround; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_146886_() { return glowing; }
    public void m_146915_(boolean glowing) { this.glowing = glowing; }

    public void m_183634_() { this.f_19789_ = 0.0F; }

    public double m_20280_(Entity other) { return m_20182_().m_82557_(other.m_20182_()); }

    public double distanceToSqr(Entity other) { return m_20280_(other); }

    public double m_20238_(Vec3 pos) { return m_20182_().m_82557_(pos); }

    public double m_20275_(double x, double y, double z) { return m_20238_(new Vec3(x, y, z)); }

    // ---- size ----

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    protected float m_6380_(Pose pose, EntityDimensions dimensions) { return dimensions.f_20378_ * 0.85F; }

    public void m_6210_() {
        this.dimensions = m_6972_(pose);
        this.eyeHeight = m_6380_(pose, dimensions);
        this.bb = m_142242_();
    }

    protected AABB m_142242_() {
        double half = dimensions.f_20377_ / 2.0D;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + dimensions.f_20378_, m_20189_() + half);
    }

    public final AABB m_20191_() { return bb; }

    public final AABB getBoundingBox() { return m_20191_(); }

    public float m_20205_() { return dimensions.f_20377_; }

    public float m_20206_() { return dimensions.f_20378_; }

    // ---- flags ----

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean m_5833_() { return false; }

    /** Scoreboard teams are not part of the stand-in, so no two entities share a team. */
    public boolean m_7307_(Entity other) { return false; }

    // ---- fire and freezing ----

    public int m_20094_() { return remainingFireTicks; }

    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }

    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        // Vanilla shortens this duration by fire protection for living entities; this stub uses
        // the plain seconds * 20.
        if (remainingFireTicks < ticks) m_7311_(ticks);
    }

    public void m_20095_() { m_7311_(0); }

    public boolean m_6060_() { return remainingFireTicks > 0; }

    public int m_146888_() { return ticksFrozen; }

    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }

    public int m_146891_() { return 140; }

    // ---- names ----

    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }

    /**
     * Returns the bare name, whereas vanilla adds team formatting, a hover event for the entity
     * and its UUID as insertion text.
     */
    public Component m_5446_() { return m_7755_(); }

    public void m_6593_(Component name) { this.customName = name; }

    public void setCustomName(Component name) { m_6593_(name); }

    public void m_20340_(boolean visible) { this.customNameVisible = visible; }

    public void setCustomNameVisible(boolean visible) { m_20340_(visible); }

    // ---- life cycle ----

    public boolean m_6084_() { return !m_213877_(); }

    /** isPickable: projectiles and rays only hit pickable entities */
    public boolean m_6087_() { return false; }

    /** interact: a plain entity takes no interaction */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean isAlive() { return m_6084_(); }

    public final boolean m_213877_() { return removalReason != null; }

    /**
     * Overwrites any earlier reason, whereas vanilla keeps the first reason and also dismounts
     * passengers and tells the level to drop the entity; here only the reason is stored.
     */
    public void m_142687_(RemovalReason reason) { this.removalReason = reason; }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void discard() { m_146870_(); }

    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        this.f_19859_ = this.yRot;
        this.f_19797_++;
        this.tickCount = this.f_19797_;
        // Fire burns down without the one point of damage every 20 ticks that vanilla deals, and
        // water, lava, freezing and portals are not handled.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (f_19802_ > 0) f_19802_--;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Vanilla returns at once for a source the entity is invulnerable to; this stub marks
        // every hit.
        this.f_19864_ = true;
        return false;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    /**
     * Plays nothing here, whereas vanilla plays the sound at the entity's position unless it is
     * silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }

    public void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }

    // ---- saving, dimensions ----

    /** Position, motion, rotation, fire, UUID, name, flags, tags and ForgeData, then the subclass data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Vanilla also writes Air, Invulnerable, PortalCooldown, Silent and passengers; this stub
        // neither saves nor loads them.
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", f_19789_);
        // Saved as an int tag here, whereas vanilla writes Fire as a short.
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (ticksFrozen > 0) tag.m_128405_("TicksFrozen", ticksFrozen);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.m_129297_(t));
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) m_6034_(number(pos, 0), number(pos, 1), number(pos, 2));
        ListTag motion = tag.m_128437_("Motion", 6);
        // Components are applied as read, whereas vanilla zeroes any motion component above 10 in
        // size and rejects non-finite position or rotation.
        if (motion.size() == 3) m_20256_(new Vec3(number(motion, 0), number(motion, 1), number(motion, 2)));
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (rotation.size() == 2) {
            m_146922_((float) number(rotation, 0));
            m_146926_((float) number(rotation, 1));
            this.f_19859_ = yRot;
        }
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) this.uuid = tag.m_128342_("UUID");
        if (tag.m_128425_("CustomName", 8)) this.customName = Component.Serializer.m_130701_(tag.m_128461_("CustomName"));
        this.customNameVisible = tag.m_128471_("CustomNameVisible");
        this.noGravity = tag.m_128471_("NoGravity");
        this.glowing = tag.m_128471_("Glowing");
        this.ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128425_("Tags", 9)) {
            tags.clear();
            // Every saved tag is kept, whereas vanilla reads at most 1024 of them.
            for (Tag t : tag.m_128437_("Tags", 8)) tags.add(t.m_7916_());
        }
        if (tag.m_128425_("ForgeData", 10)) this.persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    private static double number(ListTag list, int index) { return ((NumericTag) list.get(index)).m_7061_(); }

    /** The teleporter places a copy made in the destination (restored from this entity's save); this one is removed. */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        if (!(level instanceof ServerLevel origin) || m_213877_()) return null;
        // The copy keeps this entity's saved position and joins through addFreshEntity, whereas
        // vanilla finds the portal destination, moves the copy there and adds it through
        // addDuringTeleport.
        Entity moved = teleporter.placeEntity(this, origin, destination, yRot, spawnPortal -> {
            Entity copy = type.m_20615_(destination);
            if (copy != null) {
                copy.m_20361_(this);
                destination.m_7967_(copy);
            }
            return copy;
        });
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return moved;
    }

    public void m_20361_(Entity old) {
        CompoundTag tag = old.m_20240_(new CompoundTag());
        tag.m_128473_("Dimension");
        m_20258_(tag);
    }
}

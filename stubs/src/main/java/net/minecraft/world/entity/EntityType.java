/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// An entity kind: factory, category, dimensions. The vanilla kinds the mod names are registered below;
// official-name fields are twins of the SRG fields (same object).
public class EntityType<T extends Entity> {
    public static final EntityType<Arrow> f_20548_ = register("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20));
    /**
     * Vanilla marks the blaze as fire immune; this stub's builder keeps no such flag.
     */
    public static final EntityType<Blaze> f_20551_ = register("blaze", Builder.m_20704_(Blaze::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(8));
    public static final EntityType<Display.BlockDisplay> f_268573_ = register("block_display", Builder.m_20704_(Display.BlockDisplay::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20702_(10).m_20717_(1));
    public static final EntityType<Evoker> f_20568_ = register("evoker", Builder.m_20704_(Evoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", Builder.m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).m_20702_(10));
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20));
    public static final EntityType<Phantom> f_20509_ = register("phantom", Builder.m_20704_(Phantom::new, MobCategory.MONSTER).m_20699_(0.9F, 0.5F).m_20702_(8));
    public static final EntityType<Ravager> f_20518_ = register("ravager", Builder.m_20704_(Ravager::new, MobCategory.MONSTER).m_20699_(1.95F, 2.2F).m_20702_(10));
    /**
     * Vanilla also marks the shulker as fire immune and able to spawn far from players; neither
     * flag exists here.
     */
    public static final EntityType<Shulker> f_20521_ = register("shulker", Builder.m_20704_(Shulker::new, MobCategory.MONSTER).m_20699_(1.0F, 1.0F).m_20702_(10));
    public static final EntityType<Stray> f_20481_ = register("stray", Builder.m_20704_(Stray::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).m_20702_(8));
    /**
     * Vanilla makes the wither skeleton fire immune and immune to wither roses; neither flag
     * exists here.
     */
    public static final EntityType<WitherSkeleton> f_20497_ = register("wither_skeleton", Builder.m_20704_(WitherSkeleton::new, MobCategory.MONSTER).m_20699_(0.7F, 2.4F).m_20702_(8));
    public static final EntityType<Wolf> f_20499_ = register("wolf", Builder.m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F).m_20702_(10));
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));

    public static final EntityType<Arrow> ARROW = f_20548_;
    public static final EntityType<Blaze> BLAZE = f_20551_;
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = f_268573_;
    public static final EntityType<Evoker> EVOKER = f_20568_;
    public static final EntityType<IronGolem> IRON_GOLEM = f_20460_;
    public static final EntityType<ItemEntity> ITEM = f_20461_;
    public static final EntityType<Phantom> PHANTOM = f_20509_;
    public static final EntityType<Ravager> RAVAGER = f_20518_;
    public static final EntityType<Shulker> SHULKER = f_20521_;
    public static final EntityType<Stray> STRAY = f_20481_;
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = f_20497_;
    public static final EntityType<Wolf> WOLF = f_20499_;
    public static final EntityType<Zombie> ZOMBIE = f_20501_;
    public static final EntityType<Player> PLAYER = f_20532_;

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String name;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions,
                       int clientTrackingRange, int updateInterval, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(id, type);
        return type;
    }

    // A new entity of this kind in the level, or null when the kind cannot be made (e.g. the player).
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }

    /**
     * Neither this nor m_20615_ checks feature flags, whereas vanilla returns null for a kind not
     * enabled in the level.
     */
    public T create(Level level) { return m_20615_(level); }

    public EntityDimensions m_20680_() { return dimensions; }

    public MobCategory m_20674_() { return category; }

    // "entity.<namespace>.<path>" from the registry id.
    public String m_20675_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        // An unregistered type gives "entity.minecraft." plus its name here, whereas vanilla gives
        // "entity.unregistered_sadface".
        return id == null ? "entity.minecraft." + name : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public Component m_20676_() { return Component.m_237115_(m_20675_()); }

    @Override
    public String toString() { return "EntityType[" + name + "]"; }

    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, clientTrackingRange, updateInterval, id);
        }
    }
}

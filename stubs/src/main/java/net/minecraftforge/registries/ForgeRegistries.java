/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Only six registries exist here, unlike Forge's ForgeRegistries, which has many more, such as
 * sounds and block entity types.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(new ResourceLocation("block"), "minecraft:air", "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(new ResourceLocation("item"), "minecraft:air", "net.minecraft.world.item.Items");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(new ResourceLocation("mob_effect"), null, "net.minecraft.world.effect.MobEffects");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(new ResourceLocation("entity_type"), "minecraft:pig", "net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.of(new ResourceLocation("attribute"), null, "net.minecraft.world.entity.ai.attributes.Attributes");
    public static final IForgeRegistry<Feature<?>> FEATURES = ForgeRegistry.of(new ResourceLocation("worldgen/feature"), null, "net.minecraft.world.level.levelgen.feature.Feature");
}

/*
 * Loads the mod once as a dedicated server and checks the result end to end. A pre-written config
 * must be read and completed, and each registry must hold the expected number of galneren entries.
 * Every creative tab must be filled by school, and a language key must resolve.
 */
package com.galneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galneren.item.WandItem;
import com.galneren.registry.ModEntities;
import com.galneren.registry.ModItems;
import com.galneren.registry.ModTabs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    @TempDir Path config;

    @Test
    void loadsRegistrationsTabsAndConfig() throws Exception {
        // The file is written before ModLoader.load, so loading must take disabledWands from it
        // rather than from the default.
        Path file = config.resolve("galneren-common.toml");
        Files.writeString(file, "[magic]\ndisabledWands = [\"spark_wand\"]\n");
        System.setProperty("forge.configDir", config.toString());
        ModLoader.load(Dist.DEDICATED_SERVER);

        assertEquals(List.of("spark_wand"), WondrousConfig.DISABLED_WANDS.get());
        String written = Files.readString(file);
        // Loading is expected to write every option back, so options absent from the seed file
        // must now appear as "name =" lines.
        for (String option : List.of("maxAether", "disabledSchools", "cottageGeneration", "rivalCrypts", "capacityScale", "highContrastHud"))
            assertTrue(written.contains(option + " ="), option);

        // These totals come from ours, so only ids whose m_135827_ is "galneren" are counted,
        // whatever else the registries hold.
        assertEquals(11, ours(ForgeRegistries.BLOCKS));
        assertEquals(ModItems.ITEMS.getEntries().size(), ours(ForgeRegistries.ITEMS));
        assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("galneren", "gravebinding_table")) instanceof BlockItem);
        assertEquals(2, ours(ForgeRegistries.ENTITY_TYPES));
        assertTrue(DefaultAttributes.m_22301_(ModEntities.WONDROUS_MINION.get()));
        assertEquals(10, ours(ForgeRegistries.FEATURES));

        assertEquals(9, ModTabs.TABS.getEntries().size());
        int listed = 0;
        for (RegistryObject<CreativeModeTab> tab : ModTabs.TABS.getEntries()) {
            // Each tab is built first so that getDisplayItems reflects its contents when it is
            // copied.
            tab.get().buildContents(new CreativeModeTab.ItemDisplayParameters());
            List<ItemStack> items = List.copyOf(tab.get().getDisplayItems());
            assertFalse(items.isEmpty(), tab.getId().toString());
            // For an id path such as "flame_wands" the replace leaves "flame", and every wand in
            // that tab must report that school key; the artifacts tab instead must contain no wand
            // at all.
            String school = tab.getId().m_135815_().replace("_wands", "");
            for (ItemStack stack : items) {
                if (tab.getId().m_135815_().equals("artifacts")) assertFalse(stack.m_41720_() instanceof WandItem);
                else assertEquals(school, ((WandItem) stack.m_41720_()).school().key());
            }
            listed += items.size();
        }
        // The summed tab sizes must equal the item count, so an item can only be missing from
        // every tab if another is listed twice.
        assertEquals(ModItems.ITEMS.getEntries().size(), listed);

        assertEquals("No target in sight.", Component.translatable("message.galneren.no_target").getString());
    }

    /**
     * Keeps registry keys whose m_135827_ equals "galneren"; the stream's long count is narrowed
     * to int to match assertEquals against int literals.
     */
    private static int ours(IForgeRegistry<?> registry) {
        return (int) registry.getKeys().stream().filter(id -> id.m_135827_().equals("galneren")).count();
    }
}

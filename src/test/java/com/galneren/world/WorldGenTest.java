/*
 * Places the mod's world features into a loaded server level and checks what they build, what they
 * refuse, and that the data files under data/galneren name only ids that exist. place() lays a 13
 * by 13 pad at y 64, optionally covered at y 65, runs a registered feature with a fixed seed and
 * returns the position at y 65 above the pad centre, from which the block checks are offset.
 * Static state is shared across tests: nextX moves each pad 40 blocks further along x, and data is
 * set in dataFilesNameOnlyExistingIds before ids() and json() read it.
 */
package com.galneren.world;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.registry.ModBlocks;
import com.google.gson.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldGenTest {
    static ServerLevel level;
    static int nextX;
    static Path data;

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.DEDICATED_SERVER);
        level = new MinecraftServer().m_129783_();
    }

    @SuppressWarnings("unchecked")
    static BlockPos place(String id, Block top, boolean expected) {
        // x advances by 40 before each use, so the first pad is at x 40.
        BlockPos origin = new BlockPos(nextX += 40, 0, 0);
        for (BlockPos p : BlockPos.m_121940_(origin.m_7918_(-6, 64, -6), origin.m_7918_(6, 64, 6))) {
            level.m_7731_(p, f_50069_.m_49966_(), 2);
            if (top != null) level.m_7731_(p.m_7494_(), top.m_49966_(), 2);
        }
        // The unchecked cast assumes that every feature tested takes no configuration.
        var feature = (Feature<NoneFeatureConfiguration>) ForgeRegistries.FEATURES.getValue(new ResourceLocation("galneren", id));
        // Seed 1 makes the layout repeat, and the feature id is the failure message.
        assertEquals(expected, feature.m_142674_(new FeaturePlaceContext<>(level, RandomSource.m_216335_(1L), origin, NoneFeatureConfiguration.f_67816_)), id);
        // y 65 is the layer that is placed over the pad when top is given.
        return origin.m_6630_(65);
    }

    static void is(Block block, BlockPos pos) {
        // The position is the failure message.
        assertSame(block, level.m_8055_(pos).m_60734_(), "" + pos);
    }

    static void chest(BlockPos pos, String table) {
        // Reads the saved data of the block entity there; this throws when m_7702_ gives null.
        assertEquals("galneren:chests/" + table, level.m_7702_(pos).m_187482_().m_128461_("LootTable"));
    }

    @Test
    void cottageBuildsOnDryGround() {
        BlockPos c = place("wandmaker_cottage", null, true);
        is(f_50705_, c.m_7918_(1, 0, 1));
        is(f_50705_, c.m_7918_(1, 2, -3));
        is(f_50016_, c.m_7918_(0, 2, -3));
        is(f_49999_, c.m_7918_(3, 3, -3));
        is(f_50745_, c.m_7918_(0, 7, 4));
        // The mod's table sits directly above the pad-top position.
        is(ModBlocks.WANDWRIGHTS_TABLE.get(), c.m_7494_());
        is(f_50078_, c.m_7918_(-2, 1, 1));
        // The cottage chest uses its own loot table.
        chest(c.m_7918_(2, 1, 1), "wandmakers_cottage");
    }

    @Test
    void eachSiteBuildsItsLayoutWithALootChest() {
        // Each row holds the feature id and the block expected at (1, 0, 0), then an x, y, z
        // offset and the block expected there.
        Object[][] sites = {
            {"ruined_academy", f_50222_, 4, 5, 4, f_152490_},
            {"conjurers_menagerie", f_50379_, 0, 1, -3, f_50183_},
            {"ossuary_crypt", f_50453_, 4, 5, -4, f_50136_},
            {"stormwatch_tower", f_152510_, 4, 10, 4, f_152587_},
            {"frozen_observatory", f_50354_, -4, 7, 4, f_50568_},
            {"druid_sanctuary", f_152544_, 1, 1, 2, f_152542_},
            {"fallen_star_crater", f_50723_, 4, 0, 0, f_50080_},
            {"wandering_merchant_camp", f_50546_, 0, 1, 0, f_50683_},
            {"thaumaturgical_library", f_152589_, -4, 3, -3, f_50078_}};
        for (Object[] s : sites) {
            BlockPos c = place((String) s[0], null, true);
            is((Block) s[1], c.m_7918_(1, 0, 0));
            is((Block) s[5], c.m_7918_((int) s[2], (int) s[3], (int) s[4]));
            // Every site's chest is at (2, 1, 0) and uses the shared magical_site table.
            chest(c.m_7918_(2, 1, 0), "magical_site");
        }
    }

    @Test
    void refusesUnsolidGroundWaterAndTheOptionOff() {
        // On an unsuitable top layer the cottage is refused, and y 66 stays air.
        is(f_50016_, place("wandmaker_cottage", f_50746_, false).m_7918_(0, 1, 0));
        is(f_50016_, place("druid_sanctuary", f_152482_, false).m_7918_(2, 1, 0));
        // The water layer is left as it was.
        is(f_49990_, place("wandmaker_cottage", f_49990_, false));
        WondrousConfig.COTTAGE_GENERATION.set(false);
        // With the option off, even a bare pad is refused; the finally block turns the option back
        // on even when the check fails.
        try { is(f_50016_, place("wandmaker_cottage", null, false)); } finally { WondrousConfig.COTTAGE_GENERATION.set(true); }
    }

    @Test
    void dataFilesNameOnlyExistingIds() throws Exception {
        // Reads the files straight from the test classpath folder.
        data = Path.of(WorldGenTest.class.getResource("/data/galneren").toURI());
        Set<String> ours = new HashSet<>(), types = new HashSet<>(), added = new HashSet<>(), placed = ids("worldgen/placed_feature");
        for (ResourceLocation k : ForgeRegistries.FEATURES.getKeys()) if (k.m_135827_().equals("galneren")) ours.add(k.toString());
        for (String id : placed)
            types.add(json("worldgen/configured_feature/" + json("worldgen/placed_feature/" + id).get("feature").getAsString().substring(9)).get("type").getAsString());
        // Registered galneren features and the types used by placed features must match exactly,
        // with none unused or missing.
        assertEquals(ours, types);
        json("forge/biome_modifier/magic_sites").getAsJsonArray("features").forEach(e -> added.add(e.getAsString().substring(9)));
        // The biome modifier must add exactly the placed features.
        assertEquals(placed, added);
        assertEquals(Set.of("magical_site", "wandmakers_cottage"), ids("loot_tables/chests"));
        // Every loot entry must carry a name that is a registered item.
        for (String table : ids("loot_tables/chests"))
            for (JsonElement pool : json("loot_tables/chests/" + table).getAsJsonArray("pools"))
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries"))
                    assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation(e.getAsJsonObject().get("name").getAsString())), e.toString());
    }

    static Set<String> ids(String dir) throws Exception {
        Set<String> ids = new HashSet<>();
        try (var files = Files.list(data.resolve(dir))) {
            // replace strips ".json" wherever it occurs in the name.
            files.forEach(p -> ids.add(p.getFileName().toString().replace(".json", "")));
        }
        return ids;
    }

    static JsonObject json(String file) throws Exception {
        return JsonParser.parseString(Files.readString(data.resolve(file + ".json"))).getAsJsonObject();
    }
}

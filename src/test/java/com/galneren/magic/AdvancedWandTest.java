package com.galneren.magic;

import static org.junit.jupiter.api.Assertions.*;

import com.galneren.WondrousConfig;
import com.galneren.entity.WondrousProjectileEntity;
import com.galneren.registry.ModItems;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdvancedWandTest {
    static final BlockState STONE = Blocks.f_50069_.m_49966_(), AIR = Blocks.f_50016_.m_49966_();
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;
    ItemStack wand = ItemStack.f_41583_;

    @BeforeAll
    static void load() { ModLoader.load(Dist.DEDICATED_SERVER); }

    @BeforeEach
    void world() {
        server = new MinecraftServer();
        level = server.m_129783_();
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-12, 63, -12), new BlockPos(12, 63, 24))) level.m_7731_(p, STONE, 3);
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Caster"));
        server.m_6846_().placeNewPlayer(player);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
    }

    Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x, 64, z, 180, 0);
        level.m_7967_(zombie);
        return zombie;
    }

    void cast(Supplier<Item> item, CastMode mode) {
        if (wand.m_41720_() != item.get()) player.m_21008_(InteractionHand.MAIN_HAND, wand = new ItemStack(item.get()));
        player.m_20260_(mode == CastMode.ALTERNATE);
        AetherData.restore(player, 500);
        wand.m_41720_().m_5551_(wand, level, player, 72000 - (mode == CastMode.CHARGED ? 20 : 1));
    }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) server.m_5705_(() -> true); }

    <T extends Entity> int count(Class<T> type) { return level.m_6443_(type, new AABB(player.m_20183_()).m_82400_(40), e -> true).size(); }

    @Test
    void boltPatternsLaunchAtTargetsAndRefuseWithoutOne() {
        Zombie[] row = new Zombie[7];
        for (int i = 0; i < 7; i++) row[i] = zombie(i - 2.5, 9.5);
        cast(ModItems.WAND_OF_ARCANE_MISSILES, CastMode.PRIMARY);
        assertEquals(4, count(WondrousProjectileEntity.class));
        tick(20);
        assertEquals(0, count(WondrousProjectileEntity.class));
        assertEquals(4, java.util.Arrays.stream(row).filter(z -> z.m_21223_() < 20).count());
        cast(ModItems.WAND_OF_CHAIN_LIGHTNING, CastMode.PRIMARY);
        assertEquals(5, count(WondrousProjectileEntity.class));
        cast(ModItems.WAND_OF_MIRROR_ARSENAL, CastMode.PRIMARY);
        assertEquals(10, count(WondrousProjectileEntity.class));
        tick(20);
        for (Zombie z : row) z.m_146870_();
        zombie(0.5, -6.5);
        cast(ModItems.WAND_OF_FIREBOLT, CastMode.PRIMARY);
        assertEquals("No target in sight.", player.actionBarMessages.get(0).getString());
        assertEquals(0, count(WondrousProjectileEntity.class));
        cast(ModItems.WAND_OF_CHAIN_LIGHTNING, CastMode.PRIMARY);
        assertEquals(1, count(WondrousProjectileEntity.class));
    }

    @Test
    void directPatternsHurtAndAfflictTheirTargets() {
        Zombie front = zombie(0.5, 6.5), behind = zombie(0.5, -6.5);
        cast(ModItems.CINDERHEART, CastMode.PRIMARY);
        assertEquals(12, front.m_21223_());
        assertTrue(front.m_6060_());
        assertEquals(20, behind.m_21223_());
        Zombie drained = zombie(-1.5, 5.5);
        player.m_21153_(10);
        cast(ModItems.WAND_OF_SOUL_LEECHING, CastMode.PRIMARY);
        assertEquals(14, drained.m_21223_());
        assertEquals(13.6F, player.m_21223_(), 1e-4);
        Zombie marked = zombie(0.5, 3.5);
        cast(ModItems.WAND_OF_COMBUSTION, CastMode.PRIMARY);
        assertEquals(marked.m_20148_(), wand.m_41783_().m_128342_("WondrousMarkedTarget"));
        marked.m_6021_(0.5, 64, -8.5);
        cast(ModItems.WAND_OF_COMBUSTION, CastMode.ALTERNATE);
        assertEquals(8, marked.m_21223_());
        assertEquals(15, behind.m_21223_());
        Object[][] spells = {{ModItems.RIFT_NEEDLE, CastMode.PRIMARY, null}, {ModItems.WAND_OF_INFERNO, CastMode.PRIMARY, null},
            {ModItems.WAND_OF_INFERNO, CastMode.ALTERNATE, null}, {ModItems.WAND_OF_DUPLICATION, CastMode.CHARGED, null},
            {ModItems.CINDER_WAND, CastMode.CHARGED, null}, {ModItems.WAND_OF_TEMPEST, CastMode.PRIMARY, MobEffects.f_19613_},
            {ModItems.CINDER_WAND, CastMode.ALTERNATE, MobEffects.f_19613_}, {ModItems.ROOTBINDER_WAND, CastMode.PRIMARY, MobEffects.f_19597_},
            {ModItems.WAND_OF_WITHERING, CastMode.PRIMARY, MobEffects.f_19615_}, {ModItems.WAND_OF_FROZEN_CHAINS, CastMode.CHARGED, MobEffects.f_19597_},
            {ModItems.CYCLONE_WAND, CastMode.PRIMARY, MobEffects.f_19620_}, {ModItems.GLACIAL_WAND, CastMode.ALTERNATE, MobEffects.f_19597_},
            {ModItems.GLACIAL_WAND, CastMode.CHARGED, MobEffects.f_19597_}, {ModItems.WAND_OF_BLIZZARD, CastMode.PRIMARY, MobEffects.f_19597_}};
        for (Object[] spell : spells) {
            level.m_6443_(Zombie.class, new AABB(player.m_20183_()).m_82400_(40), e -> true).forEach(Entity::m_146870_);
            Zombie target = zombie(0.5, 5.5);
            cast((Supplier<Item>) spell[0], (CastMode) spell[1]);
            String name = wand.m_41786_().getString() + " " + spell[1];
            if (spell[2] == null) assertTrue(target.m_21223_() < 20, name);
            else assertTrue(target.m_21023_((net.minecraft.world.effect.MobEffect) spell[2]), name);
        }
    }

    @Test
    void movementPatternsMoveCreaturesAndCaster() {
        Zombie pulled = zombie(0.5, 8.5);
        cast(ModItems.WAND_OF_MAGE_HAND, CastMode.PRIMARY);
        tick(3);
        double z = pulled.m_20189_();
        assertTrue(z < 7.5, "pulled " + z);
        cast(ModItems.GRAVITY_WAND, CastMode.ALTERNATE);
        tick(3);
        assertTrue(pulled.m_20189_() > z + 1, "pushed " + pulled.m_20182_());
        cast(ModItems.WAND_OF_MAGE_HAND, CastMode.CHARGED);
        assertTrue(pulled.m_20184_().f_82480_ > 0.7 && pulled.m_20184_().f_82481_ > 2, "thrown " + pulled.m_20184_());
        pulled.m_146870_();
        Zombie well = zombie(6.5, 14.5);
        cast(ModItems.GRAVITY_WAND, CastMode.CHARGED);
        assertTrue(well.m_20184_().f_82479_ < 0 && well.m_20184_().f_82481_ > 0, "well " + well.m_20184_());
        well.m_146870_();

        Zombie swapped = zombie(0.5, 5.5);
        cast(ModItems.WAND_OF_DISPLACEMENT, CastMode.ALTERNATE);
        assertEquals(new Vec3(0.5, 64, 5.5), player.m_20182_());
        assertEquals(new Vec3(0.5, 64, 0.5), swapped.m_20182_());
        swapped.m_146870_();
        cast(ModItems.WAND_OF_DISPLACEMENT, CastMode.CHARGED);
        assertEquals(5.5, wand.m_41783_().m_128459_("WondrousAnchorZ"));
        cast(ModItems.WAND_OF_DISPLACEMENT, CastMode.PRIMARY);
        assertEquals(new Vec3(0.5, 65, 15.5), player.m_20182_());
        cast(ModItems.WAND_OF_DISPLACEMENT, CastMode.CHARGED);
        assertEquals(new Vec3(0.5, 64, 5.5), player.m_20182_());
        assertFalse(wand.m_41783_().m_128441_("WondrousAnchorZ"));

        cast(ModItems.SCEPTER_OF_LIVING_GATE, CastMode.PRIMARY);
        assertEquals(5.5, wand.m_41783_().m_128459_("WondrousGateZ"));
        player.m_146926_(20);
        cast(ModItems.SCEPTER_OF_LIVING_GATE, CastMode.PRIMARY);
        assertEquals(new Vec3(0.5, 64, 9.5), player.m_20182_());
        player.m_146926_(0);
        cast(ModItems.FOLDSTEP_WAND, CastMode.CHARGED);
        assertTrue(player.m_20189_() > 20, "multiblink " + player.m_20182_());
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        cast(ModItems.WAND_OF_STORMWALKING, CastMode.PRIMARY);
        tick(2);
        assertTrue(player.m_20189_() > 2, "dash " + player.m_20182_());
        cast(ModItems.WAND_OF_STORMWALKING, CastMode.CHARGED);
        assertTrue(player.m_21023_(MobEffects.f_19620_) && player.m_21023_(MobEffects.f_19591_));
    }

    @Test
    void selfAndAllyPatternsAndTheirTickedWards() {
        ServerPlayer ally = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Ally"));
        server.m_6846_().placeNewPlayer(ally);
        ally.m_7678_(0.5, 64, 4.5, 180, 0);
        ally.m_21153_(6);
        cast(ModItems.WAND_OF_RESTORATION, CastMode.PRIMARY);
        assertEquals(14, ally.m_21223_());
        assertTrue(ally.m_21023_(MobEffects.f_19605_));
        cast(ModItems.WAND_OF_FROZEN_CHAINS, CastMode.ALTERNATE);
        assertTrue(ally.m_21023_(MobEffects.f_19617_) && ally.m_21023_(MobEffects.f_19596_));
        ally.m_146870_();
        cast(ModItems.WAND_OF_WARDING, CastMode.PRIMARY);
        assertEquals(1, player.m_21124_(MobEffects.f_19617_).m_19564_());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        cast(ModItems.WAND_OF_NULLIFICATION, CastMode.PRIMARY);
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        cast(ModItems.CINDERHEART, CastMode.ALTERNATE);
        assertTrue(player.m_21023_(MobEffects.f_19607_) && player.m_21023_(MobEffects.f_19596_));
        SpellPattern.LIGHT.execute(player, wand, MagicSchool.CELESTIAL, 1, "light");
        assertTrue(player.m_21023_(MobEffects.f_19611_));
        Zombie far = zombie(12.5, -10.5);
        cast(ModItems.WAND_OF_CORPSE_LANTERN, CastMode.ALTERNATE);
        assertTrue(far.m_21023_(MobEffects.f_19619_));

        level.m_7731_(new BlockPos(0, 65, 3), Blocks.f_50091_.m_49966_(), 3);
        cast(ModItems.WAND_OF_MAGE_HAND, CastMode.ALTERNATE);
        assertNotNull(player.f_36096_);
        level.m_7731_(new BlockPos(0, 65, 3), AIR, 3);

        Zombie tethered = zombie(0.5, 6.5);
        cast(ModItems.CHAIN_OF_ELSEWHERE, CastMode.PRIMARY);
        tethered.m_6021_(0.5, 64, 14.5);
        tick(20);
        assertTrue(tethered.m_20189_() < 13, "tethered " + tethered.m_20182_());

        cast(ModItems.SCEPTER_OF_LIVING_GATE, CastMode.ALTERNATE);
        Arrow arrow = new Arrow(level, far);
        arrow.m_6034_(0.5, 65, 4.5);
        arrow.m_6686_(0, 0, -1, 1.5F, 0);
        level.m_7967_(arrow);
        tick(1);
        assertSame(player, arrow.m_19749_());
        assertTrue(arrow.m_20184_().f_82481_ > 0);
    }

    BlockState at(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)); }

    @Test
    void blockPatternsPlaceOnlyIntoAirOrReplaceablesAndTheServerTickRestoresThem() {
        BlockState ice = Blocks.f_50354_.m_49966_(), water = Blocks.f_49990_.m_49966_();
        level.m_7731_(new BlockPos(-1, 64, 4), water, 3);
        level.m_7731_(new BlockPos(1, 65, 4), STONE, 3);
        player.m_146926_(20);
        cast(ModItems.WAND_OF_ICE_WALL, CastMode.PRIMARY);
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-2, 64, 4), new BlockPos(2, 66, 4)))
            assertEquals(p.equals(new BlockPos(1, 65, 4)) ? STONE : ice, level.m_8055_(p), p.toString());
        tick(20);
        level.m_7731_(new BlockPos(-1, 64, 4), AIR, 3);
        cast(ModItems.WAND_OF_ICE_WALL, CastMode.PRIMARY);
        assertEquals(ice, at(-1, 64, 4));
        tick(119);
        assertEquals(ice, at(2, 66, 4));
        tick(1);
        assertEquals(water, at(-1, 64, 4));
        assertEquals(AIR, at(2, 66, 4));
        assertEquals(STONE, at(1, 65, 4));

        cast(ModItems.WAND_OF_ICE_WALL, CastMode.ALTERNATE);
        assertEquals(ice, at(0, 66, 7));
        cast(ModItems.WAND_OF_ICE_WALL, CastMode.CHARGED);
        assertEquals(ice, at(3, 65, 4));
        cast(ModItems.WAND_OF_BONE_REGENT, CastMode.CHARGED);
        assertEquals(Blocks.f_50453_.m_49966_(), at(4, 66, -4));
        level.m_7731_(new BlockPos(4, 66, -4), AIR, 3);
        player.m_6021_(0.5, 64, -10.5);
        cast(ModItems.WAND_OF_PRISM_BASTION, CastMode.PRIMARY);
        assertEquals(Blocks.f_50210_.m_49966_(), at(0, 67, -6));
        tick(420);
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-12, 64, -12), new BlockPos(12, 70, 12))) assertEquals(AIR, level.m_8055_(p), p.toString());

        WondrousConfig.SPELL_BLOCK_INTERACTION.set(false);
        cast(ModItems.WAND_OF_PRISM_BASTION, CastMode.PRIMARY);
        assertEquals(AIR, at(0, 67, -6));
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-4, 64, -14), new BlockPos(4, 64, -6))) level.m_7731_(p, Blocks.f_50092_.m_49966_(), 3);
        player.m_146926_(90);
        SpellPattern.GROW.execute(player, wand, MagicSchool.NATURE, 1, "grow");
        assertEquals(Blocks.f_50092_.m_49966_(), at(0, 64, -10));
        WondrousConfig.SPELL_BLOCK_INTERACTION.set(true);
        SpellPattern.GROW.execute(player, wand, MagicSchool.NATURE, 1, "grow");
        int grown = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-4, 64, -14), new BlockPos(4, 64, -6))) grown += level.m_8055_(p).m_61143_(CropBlock.f_52244_) > 0 ? 1 : 0;
        assertTrue(grown > 5, "grown " + grown);
    }
}

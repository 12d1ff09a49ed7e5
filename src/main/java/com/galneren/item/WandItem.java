/*
 * Drives a hold-and-release wand cast. Using the wand starts holding unless its registry path or
 * school is listed as disabled in WondrousConfig. On release, the hold length and m_6144_ pick a
 * CastMode. WandPower is then asked whether the cast can happen, the price is set from
 * specializations, attunement and AetherData strain, Aether is consumed, and the spell is cast and
 * recorded. Mastery XP and both specialization choices live in the stack's tag under the public
 * key constants, which the tooltip and cost helpers read back.
 */
package com.galneren.item;

import com.galneren.WondrousConfig;
import com.galneren.magic.AetherData;
import com.galneren.magic.CastMode;
import com.galneren.magic.MagicSchool;
import com.galneren.magic.WandPower;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class WandItem extends Item {
    /**
     * Hold ticks needed for CHARGED; this is checked before m_6144_, so a long hold still counts
     * as CHARGED even when m_6144_ is true.
     */
    private static final int CHARGE_TICKS = 20;
    public static final String MASTERY = "WondrousMastery";
    public static final String ATTUNED_SPECIALIZATION = "WondrousAttunedSpecialization";
    public static final String MASTERED_SPECIALIZATION = "WondrousMasteredSpecialization";
    public static final int SPECIALIZATION_EFFICIENCY = 1;
    public static final int SPECIALIZATION_POTENCY = 2;
    private final MagicSchool school;
    private final WandPower spell;

    public WandItem(MagicSchool school, WandPower spell, Properties properties) {
        super(properties);
        this.school = school;
        this.spell = spell;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The disable list is matched on the registry path only, while the release path uses the
        // full id; an item with no registry key gets an empty id.
        String id = ForgeRegistries.ITEMS.getKey(this) == null ? "" : ForgeRegistries.ITEMS.getKey(this).m_135815_();
        if (WondrousConfig.DISABLED_WANDS.get().contains(id) || WondrousConfig.DISABLED_SCHOOLS.get().contains(school.key())) {
            if (!level.f_46443_) player.m_5661_(Component.m_237113_("This wand is disabled by the server."), true);
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {
        if (!(entity instanceof ServerPlayer player)) return;
        // The hold length is the fixed 72000 duration minus the ticks remaining; releasing with
        // 71975 remaining gives 25 ticks, which reaches CHARGE_TICKS.
        int held = m_8105_(stack) - remaining;
        CastMode mode = held >= CHARGE_TICKS ? CastMode.CHARGED : (player.m_6144_() ? CastMode.ALTERNATE : CastMode.PRIMARY);
        // canCast is checked before any Aether is spent, so a failed cast costs nothing and grants
        // no mastery or attunement.
        if (!spell.canCast(player, stack, mode)) {
            player.m_5661_(Component.m_237115_("message.galneren.no_target").m_130940_(ChatFormatting.RED), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.45f, 1.75f);
            return;
        }
        String spellId = ForgeRegistries.ITEMS.getKey(this) == null ? "unknown" : ForgeRegistries.ITEMS.getKey(this).toString();
        // Specializations cut the cost first, then each full 5 attunement levels take off 1, with
        // a floor of 1; a base of 10 with one Efficiency becomes 9, and attunement 12 subtracts 2,
        // leaving 7.
        int baseCost = Math.max(1, specializedCost(stack, spell.cost(mode)) - AetherData.attunementLevel(player, school) / 5);
        // strainedCost receives the spell id so AetherData can change the price; recordSpell below
        // runs only after the cast succeeds.
        int cost = AetherData.strainedCost(player, spellId, baseCost);
        // When consume fails, the cast, the mastery gain and the attunement gain are all skipped.
        if (!AetherData.consume(player, cost)) {
            player.m_5661_(Component.m_237110_("message.galneren.no_aether", cost).m_130940_(ChatFormatting.RED), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.5f, 1.5f);
            return;
        }
        spell.cast(player, stack, mode);
        AetherData.recordSpell(player, spellId);
        // Charged casts pass 18 ticks here and others pass 8; mastery and attunement then grow by
        // 3 for a charged cast and by 1 otherwise, after the cost was already worked out from the
        // old attunement.
        player.m_36335_().m_41524_(this, mode == CastMode.CHARGED ? 18 : 8);
        player.m_21011_(player.m_7655_(), true);
        addMastery(stack, mode == CastMode.CHARGED ? 3 : 1);
        AetherData.addAttunement(player, school, mode == CastMode.CHARGED ? 3 : 1);
    }

    @Override public int m_8105_(ItemStack stack) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    @Override public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (selected && entity instanceof Player player) spell.tickTrait(player);
    }

    /**
     * Rank 4 needs 350 mastery, so any wand gets true here from mastery alone once it reaches that
     * level.
     */
    @Override public boolean m_5812_(ItemStack stack) { return spell.legendary() || masteryRank(stack) >= 4 || super.m_5812_(stack); }

    @Override
    public Component m_7626_(ItemStack stack) {
        Component custom = spell.customName();
        return custom == null ? super.m_7626_(stack) : custom;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237110_("tooltip.galneren.school", school.name()).m_130940_(school.color()));
        lines.add(Component.m_237110_("tooltip.galneren.mastery", masteryName(stack)).m_130940_(ChatFormatting.GRAY));
        // Specialization lines appear from rank 2 (75 mastery). The prompt shows while the attuned
        // slot is unset, or at rank 3 and above while the mastered slot is unset.
        if (masteryRank(stack) >= 2) {
            lines.add(Component.m_237110_("tooltip.galneren.specializations", specializationSummary(stack)).m_130940_(ChatFormatting.AQUA));
            if (stack.m_41784_().m_128451_(ATTUNED_SPECIALIZATION) == 0 || (masteryRank(stack) >= 3 && stack.m_41784_().m_128451_(MASTERED_SPECIALIZATION) == 0)) {
                lines.add(Component.m_237115_("tooltip.galneren.specialize_key").m_130940_(ChatFormatting.DARK_AQUA));
            }
        }
        lines.add(Component.m_237115_("tooltip.galneren.controls").m_130940_(ChatFormatting.DARK_GRAY));
        lines.add(Component.m_237110_("tooltip.galneren.primary", spell.primaryDescription()).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237110_("tooltip.galneren.alternate", spell.alternateDescription()).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237110_("tooltip.galneren.charged", spell.chargedDescription()).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237110_("tooltip.galneren.trait", spell.traitDescription()).m_130940_(ChatFormatting.DARK_PURPLE));
    }

    public MagicSchool school() { return school; }
    public WandPower power() { return spell; }
    /**
     * Only the specialization discount is applied here; the attunement reduction and strain are
     * left out, so this can differ from what a real cast charges.
     */
    public int previewCost(ItemStack stack, CastMode mode) { return specializedCost(stack, spell.cost(mode)); }
    public static int potencyBonus(ItemStack stack) {
        int bonus = 0;
        if (stack.m_41784_().m_128451_(ATTUNED_SPECIALIZATION) == SPECIALIZATION_POTENCY) bonus++;
        if (stack.m_41784_().m_128451_(MASTERED_SPECIALIZATION) == SPECIALIZATION_POTENCY) bonus++;
        return bonus;
    }

    private static int specializedCost(ItemStack stack, int baseCost) {
        int efficiency = 0;
        if (stack.m_41784_().m_128451_(ATTUNED_SPECIALIZATION) == SPECIALIZATION_EFFICIENCY) efficiency++;
        if (stack.m_41784_().m_128451_(MASTERED_SPECIALIZATION) == SPECIALIZATION_EFFICIENCY) efficiency++;
        // Each Efficiency slot removes 15 percent, rounded up and floored at 1; a base of 10 gives
        // 9 with one slot (8.5 rounded up) and 7 with two.
        return Math.max(1, (int) Math.ceil(baseCost * (1.0D - efficiency * 0.15D)));
    }
    /**
     * The stored total only grows and has no cap, so any value past 350 stays at rank 4.
     */
    private static void addMastery(ItemStack stack, int amount) { stack.m_41784_().m_128405_(MASTERY, stack.m_41784_().m_128451_(MASTERY) + amount); }
    public static int masteryRank(ItemStack stack) {
        // The thresholds 25, 75, 175 and 350 give ranks 1 to 4; for example, 80 XP is rank 2.
        int xp = stack.m_41784_().m_128451_(MASTERY);
        if (xp >= 350) return 4;
        if (xp >= 175) return 3;
        if (xp >= 75) return 2;
        if (xp >= 25) return 1;
        return 0;
    }
    private static Component masteryName(ItemStack stack) {
        String[] ranks = {"unfamiliar", "practiced", "attuned", "mastered", "wondrous"};
        return Component.m_237115_("mastery.galneren." + ranks[masteryRank(stack)]);
    }
    private static Component specializationSummary(ItemStack stack) {
        String attuned = specializationName(stack.m_41784_().m_128451_(ATTUNED_SPECIALIZATION));
        // Below rank 3 the mastered slot shows as locked even if a value is already stored for it.
        String mastered = masteryRank(stack) >= 3 ? specializationName(stack.m_41784_().m_128451_(MASTERED_SPECIALIZATION)) : "locked";
        return Component.m_237113_(attuned + " / " + mastered);
    }
    private static String specializationName(int value) {
        return switch (value) { case SPECIALIZATION_EFFICIENCY -> "Efficiency"; case SPECIALIZATION_POTENCY -> "Potency"; default -> "Unchosen"; };
    }
}

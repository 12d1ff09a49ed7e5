/*
 * Relic items hold no state. m_5812_ returns true for every stack, and the tooltip always gets the
 * same two fixed lines, one light purple and one gray, with nothing read from the stack.
 */
package com.galneren.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class RelicItem extends Item {
    public RelicItem(Properties properties) { super(properties); }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237113_("A fragment of a defeated Wondrous power.").m_130940_(ChatFormatting.LIGHT_PURPLE));
        lines.add(Component.m_237113_("Used for legendary wandcraft.").m_130940_(ChatFormatting.GRAY));
    }
}

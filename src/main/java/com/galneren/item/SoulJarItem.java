package com.galneren.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class SoulJarItem extends Item {
    public static final String SOULS = "WondrousSouls";
    public SoulJarItem(Properties properties) { super(properties); }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237113_("Soul Fragments: " + stack.m_41784_().m_128451_(SOULS) + "/64").m_130940_(ChatFormatting.DARK_AQUA));
        lines.add(Component.m_237113_("Captures fragments from hostile creatures defeated nearby.").m_130940_(ChatFormatting.GRAY));
    }
}

/*
 * Crafting table block whose menu shows a custom title and stays valid only while the player is
 * near the block and the block at its position is still this one. The title is built once from the
 * key in the constructor and reused for every menu it opens.
 */
package com.galneren.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class WondrousCraftingTableBlock extends CraftingTableBlock {
    private final Component title;

    public WondrousCraftingTableBlock(BlockBehaviour.Properties properties, String titleKey) {
        super(properties);
        this.title = Component.m_237115_(titleKey);
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // A fresh CraftingMenu is created for each opening, bound to this level and position
        // through ContainerLevelAccess.
        return new SimpleMenuProvider((containerId, inventory, player) -> new CraftingMenu(containerId,
                inventory, ContainerLevelAccess.m_39289_(level, pos)) {
            // The menu stays valid only near this exact block, not any vanilla crafting table.
            @Override
            public boolean m_6875_(Player checkingPlayer) {
                // Distance is measured to the block center against a 64.0 limit, and the block at
                // pos must be this same instance, so breaking or replacing it makes the check
                // fail.
                return checkingPlayer.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D,
                        pos.m_123343_() + 0.5D) <= 64.0D && level.m_8055_(pos).m_60734_()
                        == WondrousCraftingTableBlock.this;
            }
        }, title);
    }
}

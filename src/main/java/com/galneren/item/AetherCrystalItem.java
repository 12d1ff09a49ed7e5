/*
 * Declares an item class that only passes its Properties to Item.
 */
package com.galneren.item;

import net.minecraft.world.item.Item;

public final class AetherCrystalItem extends Item {
    public AetherCrystalItem(Properties properties) { super(properties); }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    /** The armor slot type; armorIndex is the slot in Inventory.armor (0 feet to 3 head). */
    public enum Type {
        HELMET(3), CHESTPLATE(2), LEGGINGS(1), BOOTS(0);

        private final int armorIndex;

        Type(int armorIndex) { this.armorIndex = armorIndex; }
    }

    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    /** getType */
    public Type m_266204_() { return type; }

    /** getDefense */
    public int m_40404_() { return material.m_7366_(type); }

    /** use: swaps the held piece with the one worn in its slot */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        List<ItemStack> armor = player.m_150109_().f_35975_;
        ItemStack worn = armor.get(type.armorIndex);
        if (ItemStack.m_41728_(held, worn)) return InteractionResultHolder.m_19100_(held);
        ItemStack returned = worn.m_41619_() ? held : worn.m_41777_();
        armor.set(type.armorIndex, held.m_41777_());
        held.m_41764_(0);
        return InteractionResultHolder.m_19092_(returned, level.f_46443_);
    }
}

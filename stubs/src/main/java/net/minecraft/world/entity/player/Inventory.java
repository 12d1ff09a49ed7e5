/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The player's 36 main slots (0 to 8 the hotbar), 4 armor slots (feet to head) and the offhand slot. */
public class Inventory {
    /** items; the lists have a fixed size and hold the empty stack, never null */
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> items = f_35974_;
    /** armor */
    public final List<ItemStack> f_35975_ = slots(4);
    public final List<ItemStack> armor = f_35975_;
    /** offhand */
    public final List<ItemStack> f_35976_ = slots(1);
    /** selected: the hotbar slot in the main hand */
    public int f_35977_;
    /** player */
    public final Player f_35978_;
    private final List<List<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> slots(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    /** getSelected */
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    /** getContainerSize */
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    /** getItem: slots run through items, then armor, then offhand */
    public ItemStack m_8020_(int slot) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) return slot >= 0 ? list.get(slot) : ItemStack.f_41583_;
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) {
                if (slot >= 0) list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /** getFreeSlot: the first empty main slot, or -1 */
    public int m_36050_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /**
     * add: merges into stacks of the same item and tag (selected slot, offhand, then main slots),
     * then fills free main slots. The stack shrinks by what was taken; true when any was taken
     * (creative players take everything).
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        List<ItemStack> targets = new ArrayList<>();
        targets.add(m_36056_());
        targets.add(f_35976_.get(0));
        targets.addAll(f_35974_);
        for (ItemStack target : targets) {
            if (stack.m_41619_()) break;
            if (!target.m_41619_() && target.m_41753_() && ItemStack.m_150942_(target, stack)) {
                int moved = Math.min(stack.m_41613_(), target.m_41741_() - target.m_41613_());
                if (moved > 0) {
                    target.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int slot = m_36050_(); !stack.m_41619_() && slot >= 0; slot = m_36050_()) {
            int moved = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(moved);
            f_35974_.set(slot, placed);
            stack.m_41774_(moved);
        }
        if (stack.m_41613_() == before && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    /** contains: any slot holds the same item with the same tag */
    public boolean contains(ItemStack stack) {
        for (List<ItemStack> list : compartments)
            for (ItemStack held : list) if (!held.m_41619_() && ItemStack.m_150942_(held, stack)) return true;
        return false;
    }

    /** tick: inventory ticks for every stack; selected when the index equals the selected hotbar slot, in every compartment as in the host */
    public void m_36068_() {
        for (List<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++)
                list.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, i == f_35977_);
    }
}

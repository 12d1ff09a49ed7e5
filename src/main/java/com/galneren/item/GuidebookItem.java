/*
 * Builds a new book stack of Items.f_42615_ on every use, filling its tag with a title, an author,
 * a resolved flag and six pages of player instructions, then gives that stack to the player
 * through the hand that was used. Each page string goes through page, so the stored text is a JSON
 * text component with its special characters escaped.
 */
package com.galneren.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class GuidebookItem extends Item {
    public GuidebookItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // A new stack is made on each use, and nothing from the held guidebook's own tag is copied
        // into it.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", "The Wandwright's Codex");
        tag.m_128359_("author", "The First Wandwright");
        tag.m_128379_("resolved", true);
        ListTag pages = new ListTag();
        pages.add(StringTag.m_129297_(page("WONDROUS WANDS\n\nRelease quickly for a primary cast. Sneak-release for the alternate. Hold one second for a charged cast.\n\nEvery cast consumes Aether.")));
        pages.add(StringTag.m_129297_(page("PROGRESSION\n\nUse a wand to raise its Mastery and your school Attunement. Press K at Attuned and Mastered to choose Efficiency or Potency. Legendary wands require a Nether Star and boss relics are valuable Aether fuel.")));
        pages.add(StringTag.m_129297_(page("CONJURING REFORGED\n\nConjuring shapes hard light and folded space: rifts, mirrored weapons, prism walls, tethers, foldsteps, and living gates. These constructs replace creature familiars.")));
        pages.add(StringTag.m_129297_(page("COMMANDS\n\nThe Bound Blade uses Binding capacity; Necromancy uses Dominion capacity. Press R while holding a compatible wand to open the command wheel. Circlets and mantles increase capacity.")));
        pages.add(StringTag.m_129297_(page("REALMS\n\nCharge the Wand of the Threshold to enter a selected Wondrous Realm. Charge it again inside a Realm to return. Each Realm is guarded by a boss.")));
        pages.add(StringTag.m_129297_(page("THE APPRENTICE\n\nSneak-use an Echo Shard on a Wandwright's Table to awaken the Unbound Apprentice. Explore magical sites for components, crystals, and lore.")));
        tag.m_128365_("pages", pages);
        // Both calls take the same hand, and the returned holder reads back whatever m_21120_
        // gives for that hand afterwards instead of reusing the local book variable.
        player.m_21008_(hand, book);
        player.m_6986_(book, hand);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    // Wraps plain text as an escaped JSON text component for a book page.
    private static String page(String text) {
        // Backslashes are doubled first so the backslashes added by the quote and newline escapes
        // are not doubled again; for example He said "hi" followed by a newline becomes
        // {"text":"He said \"hi\"\n"}, where the final newline is written as a backslash and n.
        return "{\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"}";
    }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.item;

/** Vanilla armor materials with their per-type defense (boots, leggings, chestplate, helmet). */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 1, 2, 3, 1), CHAIN("chainmail", 1, 4, 5, 2), IRON("iron", 2, 5, 6, 2), GOLD("gold", 1, 3, 5, 2),
    DIAMOND("diamond", 3, 6, 8, 3), TURTLE("turtle", 2, 5, 6, 2), NETHERITE("netherite", 3, 6, 8, 3);

    private final String name;
    private final int boots, leggings, chestplate, helmet;

    ArmorMaterials(String name, int boots, int leggings, int chestplate, int helmet) {
        this.name = name;
        this.boots = boots;
        this.leggings = leggings;
        this.chestplate = chestplate;
        this.helmet = helmet;
    }

    @Override public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> helmet;
            case CHESTPLATE -> chestplate;
            case LEGGINGS -> leggings;
            case BOOTS -> boots;
        };
    }

    @Override public String m_6082_() { return name; }
}

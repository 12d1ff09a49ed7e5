/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.entity;

// Creature kinds; official-name fields are twins of the SRG fields (same object).
public class MobType {
    public static final MobType f_21640_ = new MobType("undefined");
    public static final MobType f_21641_ = new MobType("undead");
    public static final MobType f_21643_ = new MobType("illager");
    public static final MobType UNDEFINED = f_21640_;
    public static final MobType UNDEAD = f_21641_;
    public static final MobType ILLAGER = f_21643_;

    private final String name;

    private MobType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Not final in the stand-in: the loader sets it; system property forge.dist gives the start value. */
    public static Dist dist = Dist.valueOf(System.getProperty("forge.dist", "DEDICATED_SERVER"));
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package com.mojang.serialization;

/** Only the type is needed (features take a configuration codec); nothing is encoded through it. */
public interface Codec<A> {
    /** unit: the codec of a single constant value */
    static <A> Codec<A> unit(A value) { return new Codec<>() { }; }
}

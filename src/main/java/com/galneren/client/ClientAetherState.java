/*
 * Holds the latest Aether value and maximum in static fields for client-side reads, starting at
 * 100 of 100 before any update arrives.
 */
package com.galneren.client;

public final class ClientAetherState {
    private static int aether = 100;
    private static int maximum = 100;

    private ClientAetherState() {
    }

    public static void update(int value, int max) {
        aether = value;
        // Clamped to at least 1, so update(30, 0) stores a maximum of 1, while the value itself is
        // stored unclamped.
        maximum = Math.max(1, max);
    }

    public static int aether() {
        return aether;
    }

    public static int maximum() {
        return maximum;
    }
}

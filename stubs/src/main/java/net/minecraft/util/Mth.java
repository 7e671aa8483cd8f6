// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: the clamps, with the game's argument order.
package net.minecraft.util;

public class Mth {

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}

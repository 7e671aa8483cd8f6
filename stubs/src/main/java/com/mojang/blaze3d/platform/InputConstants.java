// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.InputConstants: key types and which keys are held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    // GLFW key codes the host holds down (Ctrl, Shift)
    private static final Set<Integer> KEYS_DOWN = new HashSet<>();

    public static boolean isKeyDown(long window, int key) {
        return KEYS_DOWN.contains(key);
    }

    public static void setKeyDown(int key, boolean down) {
        if (down) KEYS_DOWN.add(key);
        else KEYS_DOWN.remove(key);
    }
}

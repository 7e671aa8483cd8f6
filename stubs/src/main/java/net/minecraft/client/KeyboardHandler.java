// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyboardHandler: an in-memory clipboard.
package net.minecraft.client;

public class KeyboardHandler {

    private String clipboard = "";

    public void m_90911_(String text) {
        clipboard = text;
    }

    public String m_90876_() {
        return clipboard;
    }
}

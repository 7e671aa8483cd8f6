// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: the formats the mod uses, with their colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE(0xAA00AA),
    GRAY(0xAAAAAA),
    DARK_GRAY(0x555555),
    GREEN(0x55FF55),
    RED(0xFF5555),
    ITALIC(-1);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    // the RGB colour, or null for a style such as ITALIC
    public Integer getColor() {
        return color < 0 ? null : color;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: draws rectangles and text with Java2D
// onto a picture the size of the screen, inside the current scissor, and keeps the strings it drew.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    public record DrawnString(String text, int x, int y, int color) {
    }

    /**
     * Every character is drawn in a fixed 6-pixel cell with a monospaced Java font (see
     * drawGlyphs), whereas the game draws its own glyphs with per-character widths.
     */
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final BufferedImage image;
    private final Graphics2D g2;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<DrawnString> drawnStrings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g2 = image.createGraphics();
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setFont(GLYPHS);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // an opaque backdrop standing for the world behind the screen
        g2.setColor(new Color(0xFF5A7A4A, true));
        // The game's GuiGraphics paints nothing when it is created; this stub starts from an
        // opaque fill.
        g2.fillRect(0, 0, width, height);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g2.setColor(new Color(argb, true));
        g2.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        Rectangle clip = scissors.peek();
        if (clip == null || clip.intersects(x, y, Math.max(1, font.m_92895_(text)), font.f_92710_)) {
            drawnStrings.add(new DrawnString(text, x, y, color));
        }
        if (shadow) drawGlyphs(text, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        drawGlyphs(text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centreX - font.m_92895_(s) / 2, y, color, true);
    }

    // each character in its own 6-pixel cell, baseline 7 pixels below y
    private void drawGlyphs(String text, int x, int y, int color) {
        g2.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            g2.drawString(new String(Character.toChars(codePoint)), x + i * 6, y + 7);
            i += Character.charCount(codePoint);
        }
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        Rectangle outer = scissors.peek();
        if (outer != null) {
            r = r.intersection(outer);
            if (r.isEmpty()) r = new Rectangle(r.x, r.y, 0, 0);
        }
        scissors.push(r);
        g2.setClip(r);
    }

    public void m_280618_() {
        scissors.pop();
        g2.setClip(scissors.peek());
    }

    /**
     * Draws a one-line box at x+12, y-12 without moving it to fit the screen, whereas the game's
     * tooltip positioner shifts it to stay on screen.
     */
    public void renderTooltip(Font font, Component text, int x, int y) {
        String s = text.getString();
        int tx = x + 12, ty = y - 12, w = font.m_92895_(s);
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty + 11, 0xF0100010);
        int border = 0x505000FF;
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty - 2, border);
        m_280509_(tx - 3, ty + 10, tx + w + 3, ty + 11, border);
        m_280509_(tx - 3, ty - 2, tx - 2, ty + 10, border);
        m_280509_(tx + w + 2, ty - 2, tx + w + 3, ty + 10, border);
        m_280056_(font, s, tx, ty, 0xFFFFFFFF, true);
    }

    public List<DrawnString> drawnStrings() {
        return drawnStrings;
    }

    public BufferedImage image() {
        return image;
    }
}

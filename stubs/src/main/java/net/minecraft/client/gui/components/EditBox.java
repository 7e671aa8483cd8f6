// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox: a one-line text field with a
// cursor, a maximum length and an editable flag, typed into while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private int cursor;
    private int frame;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) m_94144_(value.substring(0, maxLength));
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public String m_94155_() {
        return value;
    }

    public void m_94120_() {
        frame++;
    }

    public boolean canConsumeInput() {
        return visible && m_93696_() && editable;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || c < 32 || c == 127 || c == '§') return false;
        if (value.length() < maxLength) {
            value = value.substring(0, cursor) + c + value.substring(cursor);
            cursor++;
        }
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        // Only these six keys are handled. There is no selection, Ctrl word movement, select-all
        // or clipboard, all of which the game's EditBox supports.
        switch (key) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                }
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (cursor < value.length()) value = value.substring(0, cursor) + value.substring(cursor + 1);
            }
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(cursor + 1, value.length());
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(cursor - 1, 0);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The cursor is placed by fixed 6-pixel columns, whereas the game measures the font's real
        // widths.
        int column = (int) Math.round((mouseX - (m_252754_() + 4)) / 6.0);
        cursor = Math.max(0, Math.min(column, value.length()));
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        g.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + w, y + h, 0xFF000000);
        int textY = y + (h - 8) / 2;
        // the text and cursor stay inside the box
        g.m_280588_(x, y, x + w, y + h);
        // The whole value is drawn from its start and clipped, whereas the game scrolls the shown
        // part to keep the cursor visible.
        g.m_280056_(font, value, x + 4, textY, editable ? 0xFFE0E0E0 : 0xFF707070, true);
        if (m_93696_() && frame / 6 % 2 == 0) {
            int cursorX = x + 4 + font.m_92895_(value.substring(0, cursor));
            g.m_280509_(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFD0D0D0);
        }
        g.m_280618_();
    }
}

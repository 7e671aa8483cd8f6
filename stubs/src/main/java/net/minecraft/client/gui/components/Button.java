// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button: a grey button with a centred label
// that runs its OnPress when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {

    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    public void m_5691_() {
        onPress.onPress(this);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        boolean lit = f_93623_ && isHovered();
        // Flat colour fills stand in for the game's textured button sprites.
        int face = !f_93623_ ? 0xFF3A3A3A : lit ? 0xFF8C8CA8 : 0xFF6E6E6E;
        g.m_280509_(x, y, x + w, y + h, lit ? 0xFFFFFFFF : 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, face);
        // The label is centred and is never scrolled or clipped, whereas the game scrolls a label
        // that is too wide for the button.
        g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + w / 2, y + (h - 8) / 2,
                f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public static class Builder {

        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        private Tooltip tooltip;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder m_257505_(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Button m_253136_() {
            Button button = new Button(x, y, width, height, message, onPress);
            button.setTooltip(tooltip);
            return button;
        }
    }
}

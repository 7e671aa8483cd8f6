// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: a full-window screen with its widgets;
// clicks go to the children, keys and characters to the focused child, Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen implements GuiEventListener, Renderable {

    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected Minecraft minecraft;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    public void m_6575_(Minecraft mc, int width, int height) {
        minecraft = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener> T m_7787_(T listener) {
        children.add(listener);
        return listener;
    }

    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) renderable.m_88315_(g, mouseX, mouseY, partialTick);
        for (Renderable renderable : renderables) {
            if (renderable instanceof AbstractWidget w && w.visible && w.isHovered() && w.getTooltip() != null) {
                g.renderTooltip(f_96547_, w.getTooltip().getMessage(), mouseX, mouseY);
                break;
            }
        }
    }

    // the translucent dark overlay over the world
    public void m_280273_(GuiGraphics g) {
        // This is a flat fill, whereas the game draws a gradient while in a world and a dirt
        // background without one.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocused(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The release reaches no child, whereas the game also passes it to the child under the
        // mouse.
        dragging = false;
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (focused != null && dragging && button == 0) return focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            // Escape closes the screen without asking m_7043_, which the game checks first.
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.m_5534_(c, modifiers);
    }

    public void m_7379_() {
        minecraft.m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }

    public static boolean m_96637_() {
        // Only the Control keys are checked; on macOS the game checks the Command (Super) keys
        // instead.
        return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_CONTROL)
                || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    public static boolean m_96638_() {
        return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_SHIFT)
                || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}

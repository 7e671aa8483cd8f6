// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client with its player, level, open
// screen, key mappings, clipboard and font, and the integrated server it plays on. What the game would show
// (screens opening and closing, messages) it prints to the host's output.
package net.minecraft.client;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    // the GUI-scaled window: 1920x1080 at GUI scale 3
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;

    private static Minecraft instance = new Minecraft(System.out);

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final Font f_91062_ = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final PrintStream out;
    private MinecraftServer singleplayerServer;

    private Minecraft(PrintStream out) {
        this.out = out;
    }

    // a new game client, printing to the given output
    public static Minecraft start(PrintStream out) {
        instance = new Minecraft(out);
        return instance;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(MinecraftServer server) {
        this.singleplayerServer = server;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) out.println("Screen closed: " + f_91080_.getTitle().getString());
        f_91080_ = screen;
        if (screen != null) {
            out.println("Screen opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    // a chat or action-bar message, with its formats
    public void showMessage(Component message, boolean actionBar) {
        out.println((actionBar ? "Action bar: " : "Chat: ") + shown(message));
    }

    // the text as printed: its words, then its formats, such as "[GRAY]"
    public static String shown(Component text) {
        return text.getString() + (text instanceof MutableComponent m && !m.getFormats().isEmpty() ? " " + m.getFormats() : "");
    }
}

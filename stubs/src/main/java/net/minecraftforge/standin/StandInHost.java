// Stand-in host: plays the part of Minecraft 1.20.1 with Forge 47 for this mod, and no more. It loads the mod
// as Forge would, starts the integrated server with one player, logs the player in, then reads one command a
// line and prints what the game would show. After every command it ticks until no message is on its way. Not the game.
package net.minecraftforge.standin;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

public class StandInHost {
    private static final Map<String, Integer> KEYS = Map.of("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE,
            "DELETE", GLFW.GLFW_KEY_DELETE, "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT,
            "UP", GLFW.GLFW_KEY_UP, "DOWN", GLFW.GLFW_KEY_DOWN, "ENTER", GLFW.GLFW_KEY_ENTER,
            "HOME", GLFW.GLFW_KEY_HOME, "END", GLFW.GLFW_KEY_END, "ESCAPE", GLFW.GLFW_KEY_ESCAPE);

    private final PrintStream out;
    private final Minecraft mc;
    private final MinecraftServer server;
    private final ServerPlayer player;
    private int mouseX, mouseY;

    public StandInHost(File worldFolder, String playerName, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        // the game ships a Log4j implementation; the stand-in logs through the API's simple logger
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MinecraftForge.reset();
        FMLJavaModLoadingContext.reset();
        Registry.reset();
        mc = Minecraft.start(out);

        // Forge: construct each @Mod class, register the @Mod.EventBusSubscriber classes, then fire the
        // registries, common setup and the key mappings
        for (Class<?> c : scanClasses()) {
            if (c.isAnnotationPresent(Mod.class)) {
                Language.getInstance().loadNamespace(c.getAnnotation(Mod.class).value());
                c.getConstructor().newInstance();
            }
        }
        for (Class<?> c : scanClasses()) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Registers every such class on both sides and for any modid; Forge skips classes
            // whose Dist list lacks the running side or whose modid does not match.
            if (subscriber != null) subscriber.bus().bus().register(c);
        }
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge fires RegisterEvent for every registry; here it fires only for items and creative
        // tabs.
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.f_279569_));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent());

        server = new MinecraftServer(worldFolder);
        mc.setSingleplayerServer(server);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(server.m_129783_(), id, playerName);
        mc.f_91073_ = new ClientLevel(Level.f_46428_);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, id, playerName);
        spawn();
        logIn();
    }

    // the classes beside this one on the class path, as Forge scans the mod files
    private static List<Class<?>> scanClasses() throws IOException {
        try {
            Path root = Path.of(StandInHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root)) {
                List<Class<?>> classes = new ArrayList<>();
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, StandInHost.class.getClassLoader()));
                }
                return classes;
            }
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public ServerPlayer player() {
        return player;
    }

    private void spawn() {
        player.setLevel(server.m_129783_());
        // Every spawn and respawn lands at (0, 64, 0) in the overworld; the game uses the area
        // around the world spawn, or the bed or respawn anchor once one is set.
        player.m_6034_(0, 64, 0);
    }

    private void logIn() {
        server.getPlayers().add(player);
        out.println(player.m_7755_().getString() + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // runs one command, then the ticks that follow it; false once the game stops
    public boolean execute(String line) throws IOException {
        String[] a = line.trim().split("\\s+");
        Screen screen = mc.f_91080_;
        try {
            switch (a[0]) {
                case "" -> { }
                case "creative" -> creative();
                case "inv" -> inventory();
                case "hold" -> {
                    int slot = Integer.parseInt(a[1]);
                    if (slot < 0 || slot > 8) throw new IllegalArgumentException("Hotbar slots are 0 to 8");
                    player.m_150109_().f_35977_ = slot;
                }
                case "use" -> {
                    ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                    if (held.m_41619_()) out.println("Nothing in hand");
                    else held.m_41720_().m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
                }
                case "sneak" -> player.setShiftKeyDown(a[1].equals("on"));
                case "tooltip" -> tooltip();
                case "key" -> {
                    int key = keyCode(a[1]);
                    if (screen != null) screen.m_7933_(key, 0, 0);
                    else mc.keyMappings.stream().filter(k -> k.getKey() == key).forEach(KeyMapping::click);
                }
                case "move" -> {
                    player.m_6034_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    if (a.length > 4) {
                        Level level = server.getLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", a[4])));
                        if (level == null) throw new IllegalArgumentException("Unknown dimension " + a[4]);
                        player.setLevel(level);
                    }
                }
                case "die" -> {
                    DamageSource source = new DamageSource(line.trim().substring(3).trim());
                    out.println("You died! " + source.m_6157_(player).getString());
                    // The player keeps the whole inventory; the game drops it on death unless
                    // keepInventory is on.
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, source));
                }
                case "respawn" -> {
                    spawn();
                    // Reuses the same player object; the game makes a new ServerPlayer on respawn,
                    // so mods copy data across with PlayerEvent.Clone.
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
                }
                case "relog" -> {
                    mc.m_91152_(null);
                    // The same player object and inventory carry over; in the game, logging back
                    // in makes a new player loaded from its saved data.
                    server.getPlayers().remove(player);
                    out.println(player.m_7755_().getString() + " left the game");
                    logIn();
                }
                case "click", "drag", "release", "scroll", "type", "press", "screen" -> {
                    if (screen == null) out.println("No screen open");
                    else onScreen(screen, a, line);
                }
                case "save" -> save();
                case "quit" -> {
                    save();
                    return false;
                }
                default -> out.println("Unknown command: " + a[0]);
            }
        } catch (RuntimeException e) {
            // a slip in the typed command, not a fault in the game
            if (!(e instanceof NumberFormatException) && !e.getStackTrace()[0].getClassName().equals(StandInHost.class.getName())) throw e;
            out.println("Bad command: " + line + " (" + e.getMessage() + ")");
        }
        tick();
        return true;
    }

    private void onScreen(Screen screen, String[] a, String line) throws IOException {
        if (a[0].equals("type")) {
            for (char c : line.trim().substring(4).trim().toCharArray()) screen.m_5534_(c, 0);
            return;
        }
        if (a[0].equals("press")) {
            boolean ctrl = List.of(a).contains("ctrl"), shift = List.of(a).contains("shift");
            InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, ctrl);
            InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
            try {
                screen.m_7933_(keyCode(a[1]), 0, (ctrl ? GLFW.GLFW_MOD_CONTROL : 0) | (shift ? GLFW.GLFW_MOD_SHIFT : 0));
            } finally {
                InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, false);
                InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
            }
            return;
        }
        if (a[0].equals("screen")) {
            printScreen(screen, a.length > 1 ? new File(a[1]) : null);
            return;
        }
        int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]);
        switch (a[0]) {
            case "click" -> screen.m_6375_(x, y, 0);
            case "drag" -> screen.m_7979_(x, y, 0, x - mouseX, y - mouseY);
            case "release" -> screen.m_6348_(x, y, 0);
            default -> screen.m_6050_(x, y, Double.parseDouble(a[3]));
        }
        mouseX = x;
        mouseY = y;
    }

    private static int keyCode(String name) {
        Integer key = KEYS.get(name.toUpperCase());
        if (key != null) return key;
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) return Character.toUpperCase(name.charAt(0));
        throw new IllegalArgumentException("Unknown key " + name);
    }

    private void printScreen(Screen screen, File png) throws IOException {
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        screen.m_88315_(g, mouseX, mouseY, 0);
        out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (GuiGraphics.DrawnString s : g.drawnStrings()) out.println("  " + s.x() + " " + s.y() + " " + s.text());
        if (png != null) {
            ImageIO.write(g.image(), "png", png);
            out.println("Saved " + png);
        }
    }

    private void creative() {
        for (CreativeModeTab tab : Registry.get(Registries.f_279569_).values()) {
            List<ItemStack> items = tab.getDisplayItems();
            out.println("Creative tab \"" + tab.getDisplayName().getString() + "\" (icon " + tab.getIconItem().m_41786_().getString() + "): "
                    + items.stream().map(s -> s.m_41786_().getString()).collect(Collectors.joining(", ")));
            for (ItemStack stack : items) {
                if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            }
        }
    }

    private void inventory() {
        var inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_()) continue;
            out.println((slot == inventory.f_35977_ ? "* " : "  ") + slot + " " + stack.m_41786_().getString() + " x" + stack.m_41613_());
        }
        for (ItemStack stack : player.m_9236_().droppedItems) out.println("  on the ground: " + stack.m_41786_().getString() + " x" + stack.m_41613_());
    }

    private void tooltip() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) {
            out.println("Nothing in hand");
            return;
        }
        List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
        stack.m_41720_().m_7373_(stack, player.m_9236_(), lines, TooltipFlag.f_256752_);
        for (Component line : lines) out.println("  " + Minecraft.shown(line));
        out.println("  glint: " + (stack.m_41720_().m_5812_(stack) ? "yes" : "no"));
    }

    private void save() {
        server.saveAll();
        out.println("Saved the world");
    }

    // each tick the client follows the server player's position and dimension, handles what the server sent, and
    // ticks; then the server handles what the client sent. Until the server has nothing left to handle.
    private void tick() {
        // The game ticks twenty times a second and ticks the server as well; here ticks run only
        // after a command, and no server tick is posted.
        do {
            if (mc.f_91073_.m_46472_() != player.m_9236_().m_46472_()) {
                mc.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
                mc.f_91074_.setLevel(mc.f_91073_);
            }
            mc.f_91074_.m_6034_(player.getX(), player.getY(), player.getZ());
            SimpleChannel.receive(NetworkDirection.PLAY_TO_CLIENT);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        } while (SimpleChannel.receive(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void main(String[] args) throws Exception {
        File world = new File(args.length > 0 ? args[0] : "run/world");
        StandInHost host = new StandInHost(world, args.length > 1 ? args[1] : "Steve", System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!host.execute(line)) return;
        }
        host.execute("quit");
    }
}

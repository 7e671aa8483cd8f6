// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: the integrated server with the three
// dimensions of a world folder and its logged-in players.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer(File worldFolder) {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldFolder));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, new File(worldFolder, "DIM-1")));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, new File(worldFolder, "DIM1")));
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /**
     * Players are held directly on the server in this stub; the game keeps them in its player
     * list.
     */
    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /**
     * Writes only each dimension's saved data, while the game's save also writes chunks and player
     * data.
     */
    public void saveAll() {
        levels.values().forEach(level -> level.m_8895_().save());
    }
}

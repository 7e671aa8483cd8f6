// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: a dimension on the server, with its
// saved data.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    /**
     * Unlike the game's constructor, which takes many more arguments, this stub's needs only a
     * server, a dimension and a folder.
     */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dimensionFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(dimensionFolder, "data"));
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}

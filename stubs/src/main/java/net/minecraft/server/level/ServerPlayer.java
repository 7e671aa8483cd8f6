// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: the player on the server side.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    // the message travels to the player's client, which shows it
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().showMessage(message, actionBar);
    }
}

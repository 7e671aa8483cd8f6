// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: the client's copy of its player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Prints messages where Minecraft draws them on screen.
 */
public class LocalPlayer extends Player {

    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().showMessage(message, actionBar);
    }
}

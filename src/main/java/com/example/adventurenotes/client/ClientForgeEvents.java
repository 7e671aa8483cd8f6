/*
 * Turns presses of the two journal key mappings into serverbound packets, checking them on every
 * client tick: each OPEN_JOURNAL press sends a ServerboundOpenJournalPacket and each
 * OPEN_DEATH_LOG press sends a ServerboundRequestDeathLogPacket. Nothing is opened on the client
 * here.
 */
package com.example.adventurenotes.client;

import com.example.adventurenotes.AdventureNotesMod;
import com.example.adventurenotes.client.key.ModKeyBindings;
import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ServerboundOpenJournalPacket;
import com.example.adventurenotes.common.network.packet.ServerboundRequestDeathLogPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side game events: the journal and death log keys.
 */
@Mod.EventBusSubscriber(modid = AdventureNotesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Looping until m_90859_ returns false sends one packet per queued press, so two quick
        // presses within one tick give two packets instead of one.
        while (ModKeyBindings.OPEN_JOURNAL.m_90859_()) {
            NetworkHandler.sendToServer(new ServerboundOpenJournalPacket());
        }
        while (ModKeyBindings.OPEN_DEATH_LOG.m_90859_()) {
            NetworkHandler.sendToServer(new ServerboundRequestDeathLogPacket());
        }
    }
}

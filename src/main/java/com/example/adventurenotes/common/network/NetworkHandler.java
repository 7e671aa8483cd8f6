/*
 * Sets up the mod's single Forge SimpleChannel and registers six client-to-server and four
 * server-to-client packet types on it, each with its encode, decode and handle methods. Each
 * type's numeric id comes from the order in which init registers it, so init must run before any
 * packet is sent. sendToServer and sendToPlayer are the two send paths; the second addresses a
 * single connected player.
 */
package com.example.adventurenotes.common.network;

import com.example.adventurenotes.common.network.packet.ClientboundOpenDeathLogPacket;
import com.example.adventurenotes.common.network.packet.ClientboundOpenJournalScreenPacket;
import com.example.adventurenotes.common.network.packet.ClientboundOpenSealedJournalPacket;
import com.example.adventurenotes.common.network.packet.ClientboundSyncNotesPacket;
import com.example.adventurenotes.common.network.packet.ServerboundCreateNotePacket;
import com.example.adventurenotes.common.network.packet.ServerboundDeleteNotePacket;
import com.example.adventurenotes.common.network.packet.ServerboundOpenJournalPacket;
import com.example.adventurenotes.common.network.packet.ServerboundRequestDeathLogPacket;
import com.example.adventurenotes.common.network.packet.ServerboundRequestNotesPacket;
import com.example.adventurenotes.common.network.packet.ServerboundUpdateNotePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * The client and server acceptance checks both compare the peer's version string to this one
     * with equals, so a peer with any other value is refused. A peer with the same string but a
     * different registration order would still connect, with ids that map to the wrong classes.
     */
    private static final String PROTOCOL_VERSION = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("adventurenotes", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * This static counter is shared by every registration and never reset. One init call assigns
     * ids 0 to 9, and a second call would continue from 10.
     */
    private static int id = 0;

    /**
     * Each packet type takes its id from id++ in source order: request notes 0, create 1, update
     * 2, delete 3, open journal 4, request death log 5, sync notes 6, open journal screen 7, open
     * sealed journal 8, open death log 9. Both sides must register in this same order for a
     * received id to decode as the right class.
     */
    public static void init() {
        // Client -> Server
        CHANNEL.messageBuilder(ServerboundRequestNotesPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundRequestNotesPacket::encode)
                .decoder(ServerboundRequestNotesPacket::decode)
                .consumerMainThread(ServerboundRequestNotesPacket::handle)
                .add();

        // consumerMainThread queues each handler onto the main game thread instead of running it
        // on the network thread, so handlers may read and change world data directly.
        CHANNEL.messageBuilder(ServerboundCreateNotePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundCreateNotePacket::encode)
                .decoder(ServerboundCreateNotePacket::decode)
                .consumerMainThread(ServerboundCreateNotePacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundUpdateNotePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundUpdateNotePacket::encode)
                .decoder(ServerboundUpdateNotePacket::decode)
                .consumerMainThread(ServerboundUpdateNotePacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundDeleteNotePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDeleteNotePacket::encode)
                .decoder(ServerboundDeleteNotePacket::decode)
                .consumerMainThread(ServerboundDeleteNotePacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundOpenJournalPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundOpenJournalPacket::encode)
                .decoder(ServerboundOpenJournalPacket::decode)
                .consumerMainThread(ServerboundOpenJournalPacket::handle)
                .add();

        CHANNEL.messageBuilder(ServerboundRequestDeathLogPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundRequestDeathLogPacket::encode)
                .decoder(ServerboundRequestDeathLogPacket::decode)
                .consumerMainThread(ServerboundRequestDeathLogPacket::handle)
                .add();

        // Server -> Client
        CHANNEL.messageBuilder(ClientboundSyncNotesPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundSyncNotesPacket::encode)
                .decoder(ClientboundSyncNotesPacket::decode)
                .consumerMainThread(ClientboundSyncNotesPacket::handle)
                .add();

        // This is sent right after the sync packet by AdventureNotesItem.openJournal, and it
        // carries no note data of its own.
        CHANNEL.messageBuilder(ClientboundOpenJournalScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundOpenJournalScreenPacket::encode)
                .decoder(ClientboundOpenJournalScreenPacket::decode)
                .consumerMainThread(ClientboundOpenJournalScreenPacket::handle)
                .add();

        // Carries the decoded note list together with the owner name, as SealedJournalItem builds
        // it on use.
        CHANNEL.messageBuilder(ClientboundOpenSealedJournalPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundOpenSealedJournalPacket::encode)
                .decoder(ClientboundOpenSealedJournalPacket::decode)
                .consumerMainThread(ClientboundOpenSealedJournalPacket::handle)
                .add();

        CHANNEL.messageBuilder(ClientboundOpenDeathLogPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundOpenDeathLogPacket::encode)
                .decoder(ClientboundOpenDeathLogPacket::decode)
                .consumerMainThread(ClientboundOpenDeathLogPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG msg) {
        // Sends through the client's connection to the server, so this is for client-side callers.
        CHANNEL.sendToServer(msg);
    }

    public static <MSG> void sendToPlayer(ServerPlayer player, MSG msg) {
        // PacketDistributor.PLAYER targets only the connection of the given player. The lambda
        // just supplies that player at send time.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}

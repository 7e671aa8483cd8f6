/*
 * Carries no payload: encode writes nothing and decode just builds a new instance. On receipt,
 * handle queues work that looks up the sender's notes in the shared NotesWorldData store and
 * answers only that player with a ClientboundSyncNotesPacket holding the list.
 * ServerboundOpenJournalPacket calls this handle directly with its own context before queuing its
 * screen packet.
 */
package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.common.note.NotesWorldData;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client asks the server for its notes: the server answers with a sync
 */
public class ServerboundRequestNotesPacket {

    public ServerboundRequestNotesPacket() { }

    public static void encode(ServerboundRequestNotesPacket msg, FriendlyByteBuf buf) {
    }

    public static ServerboundRequestNotesPacket decode(FriendlyByteBuf buf) {
        return new ServerboundRequestNotesPacket();
    }

    public static void handle(ServerboundRequestNotesPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The lookup is deferred with enqueueWork because Forge calls packet handlers on the
        // network thread, not the main server thread that owns the saved data.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            NotesWorldData data = NotesWorldData.get(level);
            // A player with no notes gets an empty list, so the client still receives a sync.
            List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());
            NetworkHandler.sendToPlayer(player, new ClientboundSyncNotesPacket(notes));
        });
        ctx.setPacketHandled(true);
    }
}

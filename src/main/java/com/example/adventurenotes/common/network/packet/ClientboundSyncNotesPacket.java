/*
 * Replaces the client's cached copy of the player's notes with the full list sent by the server.
 * The list travels as an int count followed by each note, and decode rebuilds it in the same
 * order. handle runs on the client's main thread and swaps ClientNotesCache.cachedNotes for a new
 * list. Each sync therefore overwrites the previous cache rather than merging into it.
 */
package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.common.note.NoteEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务器同步所有笔记数据到客户端
 */
public class ClientboundSyncNotesPacket {

    private final List<NoteEntry> notes;

    public ClientboundSyncNotesPacket(List<NoteEntry> notes) {
        this.notes = notes;
    }

    public static void encode(ClientboundSyncNotesPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.notes.size());
        for (NoteEntry note : msg.notes) {
            note.writeToNetwork(buf);
        }
    }

    public static ClientboundSyncNotesPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<NoteEntry> notes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            notes.add(NoteEntry.readFromNetwork(buf));
        }
        return new ClientboundSyncNotesPacket(notes);
    }

    public static void handle(ClientboundSyncNotesPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // 更新客户端本地缓存
            ClientNotesCache.cachedNotes = new ArrayList<>(msg.notes);
        });
        ctx.setPacketHandled(true);
    }

    /**
     * 客户端本机笔记缓存
     */
    public static class ClientNotesCache {
        /**
         * Starts empty until the first sync arrives. Every sync assigns a new list here instead of
         * changing the existing one in place.
         */
        public static List<NoteEntry> cachedNotes = new ArrayList<>();
    }
}

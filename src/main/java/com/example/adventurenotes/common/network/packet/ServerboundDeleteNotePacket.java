/*
 * Asks the server to delete one of the sender's notes by ID. Only the UUID is written and read
 * back. handle runs on the server thread and ignores packets without a sending player. It calls
 * removeNote with that player's key, then replies with the player's current note list in a
 * ClientboundSyncNotesPacket.
 */
package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.common.note.NotesWorldData;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端发送给服务器删除指定 ID 笔记数据包
 */
public class ServerboundDeleteNotePacket {

    private final UUID noteId;

    public ServerboundDeleteNotePacket(UUID noteId) {
        this.noteId = noteId;
    }

    public static void encode(ServerboundDeleteNotePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.noteId);
    }

    public static ServerboundDeleteNotePacket decode(FriendlyByteBuf buf) {
        return new ServerboundDeleteNotePacket(buf.m_130259_());
    }

    public static void handle(ServerboundDeleteNotePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            NotesWorldData data = NotesWorldData.get(level);
            // The sender's key is passed along with the ID. The reply below is built from the list
            // read after this call, so it reflects the removal.
            data.removeNote(player.m_20148_(), msg.noteId);

            // 返回更新后笔记列表
            List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());
            NetworkHandler.sendToPlayer(player, new ClientboundSyncNotesPacket(notes));
        });
        ctx.setPacketHandled(true);
    }
}

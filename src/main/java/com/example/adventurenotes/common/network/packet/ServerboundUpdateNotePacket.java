/*
 * Sends an edited note from the client to the server, which trims it, stamps a new modified time
 * and stores it for the sender. The server then returns the sender's full note list. The note is
 * encoded alone with no extra fields. handle runs on the server thread, drops packets without a
 * sending player, and replies with a ClientboundSyncNotesPacket so the client cache reflects what
 * was saved.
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
 * 客户端发送给服务器更新指定 ID 笔记数据包
 */
public class ServerboundUpdateNotePacket {

    private final NoteEntry note;

    public ServerboundUpdateNotePacket(NoteEntry note) {
        this.note = note;
    }

    public static void encode(ServerboundUpdateNotePacket msg, FriendlyByteBuf buf) {
        msg.note.writeToNetwork(buf);
    }

    public static ServerboundUpdateNotePacket decode(FriendlyByteBuf buf) {
        return new ServerboundUpdateNotePacket(NoteEntry.readFromNetwork(buf));
    }

    public static void handle(ServerboundUpdateNotePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // 输入合法性校验
            NoteEntry note = msg.note;
            // The limits match note creation: the title keeps its first 256 characters and the
            // text its first 4096, so a 5000-character text is stored as 4096.
            if (note.getTitle().length() > 256) {
                note.setTitle(note.getTitle().substring(0, 256));
            }
            if (note.getText().length() > 4096) {
                note.setText(note.getText().substring(0, 4096));
            }

            // The server's clock overwrites whatever modified time the client sent, before the
            // note is stored.
            note.setModifiedTime(System.currentTimeMillis());

            ServerLevel level = player.m_284548_();
            NotesWorldData data = NotesWorldData.get(level);
            data.updateNote(player.m_20148_(), note);

            // 返回更新后笔记列表
            List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());
            NetworkHandler.sendToPlayer(player, new ClientboundSyncNotesPacket(notes));
        });
        ctx.setPacketHandled(true);
    }
}

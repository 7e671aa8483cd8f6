/*
 * Lets the client ask for its death log; the request carries no payload. handle runs on the server
 * thread and skips packets with no sender. It reads the sender's notes from NotesWorldData and
 * keeps only those whose category is DANGER. It sends them back in a
 * ClientboundOpenDeathLogPacket, whose handler opens the screen on the client.
 */
package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.note.NoteCategory;
import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.common.note.NotesWorldData;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端向服务器请求打开死亡日志：服务端筛选 DANGER 死亡笔记后返回
 */
public class ServerboundRequestDeathLogPacket {

    public ServerboundRequestDeathLogPacket() { }

    public static void encode(ServerboundRequestDeathLogPacket msg, FriendlyByteBuf buf) {
    }

    public static ServerboundRequestDeathLogPacket decode(FriendlyByteBuf buf) {
        return new ServerboundRequestDeathLogPacket();
    }

    public static void handle(ServerboundRequestDeathLogPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            NotesWorldData data = NotesWorldData.get(level);
            List<NoteEntry> allNotes = data.getPlayerNotes(player.m_20148_());

            // 只筛选危险分类的笔记
            List<NoteEntry> deathNotes = allNotes.stream()
                    .filter(note -> note.getCategory() == NoteCategory.DANGER)
                    .collect(Collectors.toList());

            // 发送回客户端
            NetworkHandler.sendToPlayer(player, new ClientboundOpenDeathLogPacket(deathNotes));
        });
        ctx.setPacketHandled(true);
    }
}

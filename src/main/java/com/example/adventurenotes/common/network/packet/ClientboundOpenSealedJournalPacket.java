/*
 * Sends a player's notes and an owner name to the client to open the sealed journal screen. encode
 * writes the owner name first, then the note count as an int, then each note. decode reads them
 * back in exactly that order, so changing one side without the other would misread every later
 * field. handle passes both values to the client screen opener on the main thread.
 */
package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.client.ClientSetup;
import com.example.adventurenotes.common.note.NoteEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务器发送给客户端打开封印笔记本界面的数据包
 */
public class ClientboundOpenSealedJournalPacket {

    private final List<NoteEntry> notes;
    private final String ownerName;

    public ClientboundOpenSealedJournalPacket(List<NoteEntry> notes, String ownerName) {
        this.notes = notes;
        this.ownerName = ownerName;
    }

    public static void encode(ClientboundOpenSealedJournalPacket msg, FriendlyByteBuf buf) {
        // The write here and the read in decode both pass 256, so keep the two values equal.
        buf.m_130072_(msg.ownerName, 256);
        buf.writeInt(msg.notes.size());
        for (NoteEntry note : msg.notes) {
            note.writeToNetwork(buf);
        }
    }

    public static ClientboundOpenSealedJournalPacket decode(FriendlyByteBuf buf) {
        String ownerName = buf.m_130136_(256);
        int size = buf.readInt();
        List<NoteEntry> notes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            notes.add(NoteEntry.readFromNetwork(buf));
        }
        return new ClientboundOpenSealedJournalPacket(notes, ownerName);
    }

    public static void handle(ClientboundOpenSealedJournalPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientSetup.openSealedJournalScreen(msg.notes, msg.ownerName));
        ctx.setPacketHandled(true);
    }
}

/*
 * Carries a list of notes from the server to the client and opens the death log screen with them.
 * encode writes the note count as an int and then each note in order. decode reads that count and
 * rebuilds the same number of notes in the same order, so the two methods must stay in step.
 * handle passes the list to the client screen opener through enqueueWork, so the screen opens on
 * the main thread.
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
 * 服务器发送给客户端的打开死亡日志屏幕的数据包
 */
public class ClientboundOpenDeathLogPacket {

    private final List<NoteEntry> deathNotes;

    public ClientboundOpenDeathLogPacket(List<NoteEntry> deathNotes) {
        this.deathNotes = deathNotes;
    }

    /**
     * An empty list writes only a zero count, and decode then returns an empty list.
     */
    public static void encode(ClientboundOpenDeathLogPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.deathNotes.size());
        for (NoteEntry note : msg.deathNotes) {
            note.writeToNetwork(buf);
        }
    }

    public static ClientboundOpenDeathLogPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<NoteEntry> notes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            notes.add(NoteEntry.readFromNetwork(buf));
        }
        return new ClientboundOpenDeathLogPacket(notes);
    }

    public static void handle(ClientboundOpenDeathLogPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientSetup.openDeathLogScreen(msg.deathNotes));
        ctx.setPacketHandled(true);
    }
}

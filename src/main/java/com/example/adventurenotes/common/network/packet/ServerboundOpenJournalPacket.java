package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.common.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client asks to open the journal (J key): the server syncs the notes, then opens the journal screen
 */
public class ServerboundOpenJournalPacket {

    public ServerboundOpenJournalPacket() { }

    public static void encode(ServerboundOpenJournalPacket msg, FriendlyByteBuf buf) {
    }

    public static ServerboundOpenJournalPacket decode(FriendlyByteBuf buf) {
        return new ServerboundOpenJournalPacket();
    }

    public static void handle(ServerboundOpenJournalPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        // The sync, as for a notes request
        ServerboundRequestNotesPacket.handle(new ServerboundRequestNotesPacket(), ctxSupplier);

        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            NetworkHandler.sendToPlayer(player, new ClientboundOpenJournalScreenPacket());
        });
        ctx.setPacketHandled(true);
    }
}

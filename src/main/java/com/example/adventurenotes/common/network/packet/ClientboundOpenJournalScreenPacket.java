/*
 * Tells the client to open the journal screen. The packet carries no data, so encode writes
 * nothing and decode just builds a fresh instance. handle queues the screen opening on the
 * client's main thread and then marks the packet handled.
 */
package com.example.adventurenotes.common.network.packet;

import com.example.adventurenotes.client.ClientSetup;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端发送给客户端: 打开笔记/日志界面
 */
public class ClientboundOpenJournalScreenPacket {

    public ClientboundOpenJournalScreenPacket() { }

    public static void encode(ClientboundOpenJournalScreenPacket msg, FriendlyByteBuf buf) {
    }

    public static ClientboundOpenJournalScreenPacket decode(FriendlyByteBuf buf) {
        return new ClientboundOpenJournalScreenPacket();
    }

    public static void handle(ClientboundOpenJournalScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientSetup.openJournalScreen());
        ctx.setPacketHandled(true);
    }
}

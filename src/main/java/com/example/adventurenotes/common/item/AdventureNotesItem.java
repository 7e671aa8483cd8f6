/*
 * On use, this item either shows the player's live journal or turns the current notes into a
 * separate sealed journal item. All work runs only in the server branch for a ServerPlayer, and
 * both paths read the same per-player list from NotesWorldData. Opening sends the note list and
 * then an open-screen packet. Sealing copies the list into a new SEALED_JOURNAL stack through
 * SealedJournalItem.storeNotes.
 */
package com.example.adventurenotes.common.item;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ClientboundOpenJournalScreenPacket;
import com.example.adventurenotes.common.network.packet.ClientboundSyncNotesPacket;
import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.common.note.NotesWorldData;
import com.example.adventurenotes.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AdventureNotesItem extends Item {

    public AdventureNotesItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only this branch reads NotesWorldData or sends packets. Otherwise the method just
        // returns the held stack.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (player.m_6144_()) {
                // Shift-click: create a sealed copy of all notes
                createSealedCopy(serverPlayer);
            } else {
                // Normal click: open the journal
                openJournal(serverPlayer);
            }
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private void openJournal(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        NotesWorldData data = NotesWorldData.get(level);
        List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());
        // Sync goes out before the open packet on the same channel to the same player, so the
        // client has the current list by the time the open packet arrives.
        NetworkHandler.sendToPlayer(player, new ClientboundSyncNotesPacket(notes));
        NetworkHandler.sendToPlayer(player, new ClientboundOpenJournalScreenPacket());
    }

    private void createSealedCopy(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        NotesWorldData data = NotesWorldData.get(level);
        List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());

        // An empty list gives a red message and creates no item, so this path never produces a
        // sealed journal holding zero notes.
        if (notes.isEmpty()) {
            player.m_5661_(
                    Component.m_237115_("message.adventurenotes.no_notes_to_seal").m_130940_(ChatFormatting.RED),
                    true
            );
            return;
        }

        // Create sealed journal item with all notes
        ItemStack sealedJournal = new ItemStack(ModItems.SEALED_JOURNAL.get());
        // storeNotes serialises every entry into the new stack's tag, so the copy is a snapshot:
        // later edits in NotesWorldData do not change it. The owner is stored as the player's name
        // in plain text at sealing time.
        SealedJournalItem.storeNotes(sealedJournal, notes, player.m_7755_().getString());

        // When m_36054_ returns false, the journal is passed to m_36176_ instead. Either way the
        // green confirmation follows.
        if (!player.m_150109_().m_36054_(sealedJournal)) {
            player.m_36176_(sealedJournal, false);
        }

        player.m_5661_(
                Component.m_237115_("message.adventurenotes.journal_sealed").m_130940_(ChatFormatting.GREEN),
                true
        );
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The same two hint lines appear for every stack, and neither level nor flag is used, so a
        // null level needs no handling.
        tooltip.add(Component.m_237115_("item.adventurenotes.adventure_notes.hint1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.adventurenotes.adventure_notes.hint2").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}

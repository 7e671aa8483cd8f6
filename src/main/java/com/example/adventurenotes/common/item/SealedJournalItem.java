/*
 * This item holds a fixed list of notes and an owner name inside its own NBT, written by
 * storeNotes and read back by the static helpers. Using it on the server decodes that list and
 * sends it with the owner name in ClientboundOpenSealedJournalPacket. Nothing is written back to
 * the stack or to NotesWorldData. The tooltip reads the same tags to show the owner and the count.
 * Every reader handles a stack with no tag or a missing key by returning an empty list, an empty
 * name or zero.
 */
package com.example.adventurenotes.common.item;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ClientboundOpenSealedJournalPacket;
import com.example.adventurenotes.common.note.NoteEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A sealed copy of a player's journal.
 * Right-clicking opens it in a read-only view — the original notes are not affected.
 */
public class SealedJournalItem extends Item {

    public SealedJournalItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, whatever its stored contents.
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Notes are rebuilt from the stack's tag on each use, so the packet reflects what was
            // sealed, not the player's current journal.
            List<NoteEntry> notes = getStoredNotes(stack);
            String ownerName = getOwnerName(stack);
            NetworkHandler.sendToPlayer(serverPlayer, new ClientboundOpenSealedJournalPacket(notes, ownerName));
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        String ownerName = getOwnerName(stack);
        // The owner line is skipped when no OwnerName string exists, because getOwnerName then
        // returns an empty string.
        if (!ownerName.isEmpty()) {
            tooltip.add(Component.m_237110_("item.adventurenotes.sealed_journal.owner", ownerName).m_130940_(ChatFormatting.GRAY));
        }
        // The count is the stored list's length, read without loading any entries. A stack without
        // StoredNotes shows 0.
        int noteCount = getNoteCount(stack);
        tooltip.add(Component.m_237110_("item.adventurenotes.sealed_journal.notes", noteCount).m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("item.adventurenotes.sealed_journal.readonly").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    // ---- NBT Helpers ----

    public static void storeNotes(ItemStack stack, List<NoteEntry> notes, String ownerName) {
        CompoundTag tag = stack.m_41784_();
        // Both keys are overwritten on each call, so storing again replaces the earlier owner and
        // list rather than appending.
        tag.m_128359_("OwnerName", ownerName);

        ListTag listTag = new ListTag();
        for (NoteEntry note : notes) {
            // Entries are added in the given list order, and getStoredNotes reads them back by
            // index in that same order.
            listTag.add(note.save());
        }
        tag.m_128365_("StoredNotes", listTag);
    }

    public static List<NoteEntry> getStoredNotes(ItemStack stack) {
        List<NoteEntry> notes = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        // 9 = list tag, 10 = compound tag
        if (tag != null && tag.m_128425_("StoredNotes", 9)) {
            // The list is requested with element type 10. For three saved notes the loop below
            // calls NoteEntry.load on indices 0, 1 and 2 and returns them in that order.
            ListTag listTag = tag.m_128437_("StoredNotes", 10);
            for (int i = 0; i < listTag.size(); i++) {
                notes.add(NoteEntry.load(listTag.m_128728_(i)));
            }
        }
        return notes;
    }

    public static String getOwnerName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 8 = string tag
        if (tag != null && tag.m_128425_("OwnerName", 8)) {
            return tag.m_128461_("OwnerName");
        }
        return "";
    }

    public static int getNoteCount(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // This uses the same type checks as getStoredNotes, so the count and the loaded list agree
        // for the same stack.
        if (tag != null && tag.m_128425_("StoredNotes", 9)) {
            return tag.m_128437_("StoredNotes", 10).size();
        }
        return 0;
    }
}

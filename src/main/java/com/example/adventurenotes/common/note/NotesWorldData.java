/*
 * Maps each player's UUID to that player's list of notes and stores the map as one saved-data
 * entry named DATA_NAME. get goes from the given level to the server and fetches the entry through
 * a chain that no longer uses that level, so every level yields the same store. Mutators call
 * m_77762_ only when they change something, m_7176_ writes the map into a tag, and load rebuilds
 * it from one.
 */
package com.example.adventurenotes.common.note;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Every player's notes, kept in the overworld's saved data.
 */
public class NotesWorldData extends SavedData {

    private static final String DATA_NAME = "adventurenotes_notes";

    /**
     * Insertion order is kept, so m_7176_ writes players in the order they were loaded or first
     * got a note.
     */
    private final Map<UUID, List<NoteEntry>> playerNotes = new LinkedHashMap<>();

    // One store for the whole world, whichever dimension the player is in
    public static NotesWorldData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(NotesWorldData::load, NotesWorldData::new, DATA_NAME);
    }

    /**
     * A player with no entry gets a fresh empty list that is not put in the map, so adding to it
     * is lost; addNote creates the stored list. Otherwise the stored list itself is returned and
     * shared with the caller.
     */
    public List<NoteEntry> getPlayerNotes(UUID player) {
        return playerNotes.getOrDefault(player, new ArrayList<>());
    }

    public void addNote(UUID player, NoteEntry note) {
        playerNotes.computeIfAbsent(player, p -> new ArrayList<>()).add(note);
        m_77762_();
    }

    /**
     * Replaces the note with the same id in place, keeping its position; if no note matches,
     * nothing changes and m_77762_ is not called.
     */
    public void updateNote(UUID player, NoteEntry note) {
        List<NoteEntry> notes = getPlayerNotes(player);
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getNoteId().equals(note.getNoteId())) {
                notes.set(i, note);
                m_77762_();
                return;
            }
        }
    }

    /**
     * An unknown id changes nothing and does not call m_77762_.
     */
    public void removeNote(UUID player, UUID noteId) {
        if (getPlayerNotes(player).removeIf(note -> note.getNoteId().equals(noteId))) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();
        playerNotes.forEach((player, notes) -> {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("Player", player);
            ListTag noteList = new ListTag();
            for (NoteEntry note : notes) {
                noteList.add(note.save());
            }
            playerTag.m_128365_("Notes", noteList);
            players.add(playerTag);
        });
        tag.m_128365_("Players", players);
        return tag;
    }

    public static NotesWorldData load(CompoundTag tag) {
        NotesWorldData data = new NotesWorldData();
        // 10 = compound tag
        ListTag players = tag.m_128437_("Players", 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag playerTag = players.m_128728_(i);
            ListTag noteList = playerTag.m_128437_("Notes", 10);
            List<NoteEntry> notes = new ArrayList<>();
            for (int j = 0; j < noteList.size(); j++) {
                notes.add(NoteEntry.load(noteList.m_128728_(j)));
            }
            // A Player UUID that appears twice in the tag keeps only the later list.
            data.playerNotes.put(playerTag.m_128342_("Player"), notes);
        }
        return data;
    }
}

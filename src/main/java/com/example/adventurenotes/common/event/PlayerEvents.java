/*
 * Keeps each player's notes in step through server-side player events. A death adds a DANGER note
 * recording where and when the player died, plus the death message. The note is stored in
 * NotesWorldData under the id from m_20148_. Login and respawn both read that player's full note
 * list and push it to the same client in one ClientboundSyncNotesPacket. Each handler returns
 * early for anything that is not a ServerPlayer.
 */
package com.example.adventurenotes.common.event;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ClientboundSyncNotesPacket;
import com.example.adventurenotes.common.note.NoteCategory;
import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.common.note.NotesWorldData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerEvents {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // LivingDeathEvent fires for every living entity, so any entity other than a ServerPlayer
        // returns here without touching note data.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        NotesWorldData data = NotesWorldData.get(level);

        // HasCoordinates is set to true so the three values read from the player just below are
        // stored with the dimension id as a string.
        NoteEntry deathNote = new NoteEntry();
        deathNote.setTitle("Death Location");
        deathNote.setCategory(NoteCategory.DANGER);
        deathNote.setHasCoordinates(true);
        deathNote.setX(player.m_146903_());
        deathNote.setY(player.m_146904_());
        deathNote.setZ(player.m_146907_());
        deathNote.setDimension(level.m_46472_().m_135782_().toString());
        // A new formatter is built per call and uses the server JVM's default clock and time zone,
        // so the text has the yyyy-MM-dd HH:mm:ss shape.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String causeMsg = event.getSource().m_6157_(player).getString();
        // The cause comes from the event's damage source, flattened with getString. The note text
        // becomes the date line, a newline, then that cause on a second line.
        deathNote.setText("Died at " + dateStr + "\n" + causeMsg);

        // Keyed by the dead player's id, so the note joins that player's own list.
        data.addNote(player.m_20148_(), deathNote);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        NotesWorldData data = NotesWorldData.get(level);
        List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());
        NetworkHandler.sendToPlayer(player, new ClientboundSyncNotesPacket(notes));
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        NotesWorldData data = NotesWorldData.get(level);
        List<NoteEntry> notes = data.getPlayerNotes(player.m_20148_());
        // Same sync as on login. The whole list is sent again rather than only the entries added
        // since.
        NetworkHandler.sendToPlayer(player, new ClientboundSyncNotesPacket(notes));
    }
}

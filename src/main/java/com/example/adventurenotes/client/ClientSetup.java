/*
 * Client-only entry points. The MOD-bus subscriber hands the two ModKeyBindings mappings to the
 * registration event. Static helpers build the journal, sealed journal and death log screens and
 * pass each one to m_91152_ on the instance from Minecraft.m_91087_. The journal screen takes
 * whatever ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes holds at call time.
 */
package com.example.adventurenotes.client;

import com.example.adventurenotes.AdventureNotesMod;
import com.example.adventurenotes.client.key.ModKeyBindings;
import com.example.adventurenotes.client.screen.DeathLogScreen;
import com.example.adventurenotes.client.screen.JournalScreen;
import com.example.adventurenotes.client.screen.SealedJournalScreen;
import com.example.adventurenotes.common.network.packet.ClientboundSyncNotesPacket;
import com.example.adventurenotes.common.note.NoteEntry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side setup: registers key mappings for journal and death log.
 */
@Mod.EventBusSubscriber(modid = AdventureNotesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Registers exactly the two static ModKeyBindings instances; a mapping added there is not
     * registered until it is also listed here.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ModKeyBindings.OPEN_JOURNAL);
        event.register(ModKeyBindings.OPEN_DEATH_LOG);
    }

    /**
     * Opens the journal screen with the notes from the client cache.
     */
    public static void openJournalScreen() {
        Minecraft mc = Minecraft.m_91087_();
        // The cached list is read when the helper is called, so the screen shows the notes as they
        // were last stored in the cache.
        mc.m_91152_(new JournalScreen(ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes));
    }

    /**
     * Opens the sealed (read-only) journal screen for the given notes.
     */
    public static void openSealedJournalScreen(List<NoteEntry> notes, String ownerName) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new SealedJournalScreen(notes, ownerName));
    }

    /**
     * The death list comes from the caller; DeathLogScreen copies it into its own ArrayList, so
     * later changes to the passed list do not reach an open screen.
     */
    public static void openDeathLogScreen(List<NoteEntry> deathNotes) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new DeathLogScreen(deathNotes));
    }
}

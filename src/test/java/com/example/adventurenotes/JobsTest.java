/*
 * Drives whole games through Game: each test starts a game on an empty temporary world folder,
 * runs host commands such as clicks, key presses, moves and deaths, then checks the printed output
 * or the notes NotesWorldData holds for the player. Notes that must exist beforehand are put on
 * the server with addNote, so the client can only see them after a sync. One test starts a second
 * and third Game on the same folder to check what was written to disk.
 */
package com.example.adventurenotes;

import static com.example.adventurenotes.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.adventurenotes.common.item.SealedJournalItem;
import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ClientboundSyncNotesPacket;
import com.example.adventurenotes.common.network.packet.ServerboundRequestNotesPacket;
import com.example.adventurenotes.common.note.NoteCategory;
import com.example.adventurenotes.common.note.NoteEntry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each thing a player does with the mod.
 */
class JobsTest {

    /**
     * JUnit gives each test its own empty folder, so no test sees notes saved by another.
     */
    @TempDir
    Path world;

    @Test
    void theCreativeTabGivesTheAdventureNotes() throws Exception {
        String out = new Game(world).run("creative", "inv");
        assertTrue(out.contains("Creative tab \"Adventure Notes\" (icon Adventure Notes): Adventure Notes\n"), out);
        // The first check reads the tab's listing; the second checks that slot 0 then holds
        // exactly one Adventure Notes.
        assertTrue(out.contains("* 0 Adventure Notes x1"), out);
    }

    @Test
    void theItemOpensTheJournalWithTheServersNotes() throws Exception {
        Game game = new Game(world);
        // The note exists only on the server, so finding " Cave" on the opened screen shows that
        // using the item synced the server's notes to the client before the screen drew.
        game.addNote("Cave");
        String out = game.run("creative", "use", "screen");
        assertTrue(out.contains("Screen opened: JournalScreen \"Adventure Notes\""), out);
        assertTrue(out.contains(" Cave\n"), out);
    }

    @Test
    void journalChangesReachTheServer() throws Exception {
        Game game = new Game(world);
        // ENTER between the two typed lines gives the newline checked below; the category starts
        // at GENERAL, so two CATEGORY clicks step through BASE to MINES, and XYZ takes the
        // position and dimension set by move.
        game.run("creative", "move 5 60 -7", "use", NEW, "type Home", TEXT, "type Chests", "press ENTER",
                "type Beds", CATEGORY, CATEGORY, XYZ, SAVE);
        NoteEntry note = game.notes().get(0);
        assertEquals("Home", note.getTitle());
        assertEquals("Chests\nBeds", note.getText());
        assertEquals(NoteCategory.MINES, note.getCategory());
        assertTrue(note.hasCoordinates());
        assertEquals(List.of(5, 60, -7, "minecraft:overworld"), List.of(note.getX(), note.getY(), note.getZ(), note.getDimension()));

        // DELETE acts on the note still selected after SAVE, leaving the server list empty.
        game.run(DELETE);
        assertTrue(game.notes().isEmpty());
    }

    @Test
    void sealingCopiesTheNotesOrSaysThereAreNone() throws Exception {
        Game game = new Game(world);
        // Sneaking turns use into sealing; with no notes only the red action-bar line appears and
        // no Sealed Journal is given.
        String out = game.run("creative", "sneak on", "use", "inv");
        assertTrue(out.contains("Action bar: You have no notes to seal [RED]"), out);
        assertFalse(out.contains("Sealed Journal"), out);

        game.addNote("Cave");
        out = game.run("use");
        assertTrue(out.contains("Action bar: Your journal has been sealed [GREEN]"), out);
        // The sealed copy is read from slot 1, next to the journal in slot 0.
        ItemStack sealed = game.player().m_150109_().m_8020_(1);
        assertEquals("Steve", SealedJournalItem.getOwnerName(sealed));
        assertEquals("Cave", SealedJournalItem.getStoredNotes(sealed).get(0).getTitle());
    }

    @Test
    void theSealedJournalOpensReadOnlyWithItsNotesAndOwner() throws Exception {
        Game game = new Game(world);
        game.addNote("Cave").setText("Diamonds");
        // The journal is sealed first, then opened normally and its note deleted, so the server
        // list is empty; the sealed journal held in slot 1 must still show the note from its own
        // copy.
        game.run("creative", "sneak on", "use", "sneak off", "use", DELETE, "press ESCAPE", "hold 1");
        // Clicking into the text, typing and Backspace would change it if edits were allowed, so
        // neither xyz nor the shortened Diamond may appear.
        String out = game.run("use", "click 150 80", "type xyz", "press BACKSPACE", "screen");
        assertTrue(out.contains("Screen opened: SealedJournalScreen \"Sealed Journal\""), out);
        assertTrue(out.contains(" Sealed Journal - Steve\n"), out);
        assertTrue(out.contains(" Read-only\n"), out);
        assertTrue(out.contains(" Diamonds\n"), out);
        assertFalse(out.contains("xyz") || out.contains(" Diamond\n"), out);
    }

    @Test
    void theItemsShowTheirTooltips() throws Exception {
        Game game = new Game(world);
        game.addNote("Cave");
        String out = game.run("creative", "tooltip");
        // The journal shows two hint lines and no glint; after sealing and holding slot 1, the
        // sealed copy lists owner and note count with a glint.
        assertTrue(out.contains("  Right-click to open your journal [GRAY]\n"
                + "  Shift + right-click to seal a copy [DARK_GRAY, ITALIC]\n  glint: no"), out);
        out = game.run("sneak on", "use", "hold 1", "tooltip");
        assertTrue(out.contains("  Sealed Journal\n  Owner: Steve [GRAY]\n  Notes: 1 [DARK_PURPLE]\n"
                + "  Read-only [DARK_GRAY, ITALIC]\n  glint: yes"), out);
    }

    @Test
    void dyingAddsADeathLocationNote() throws Exception {
        Game game = new Game(world);
        // Dying in the nether must store the nether's dimension and the coordinates given to move.
        game.run("move 10 70 -5 the_nether", "die fell from a high place");
        NoteEntry death = game.notes().get(0);
        assertEquals("Death Location", death.getTitle());
        assertEquals(NoteCategory.DANGER, death.getCategory());
        assertTrue(death.hasCoordinates());
        assertEquals(List.of(10, 70, -5, "minecraft:the_nether"), List.of(death.getX(), death.getY(), death.getZ(), death.getDimension()));
        // The text holds a yyyy-MM-dd HH:mm:ss timestamp, then the death message built from the
        // player's name and the cause passed to die.
        assertTrue(death.getText().matches("Died at \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\nSteve fell from a high place"), death.getText());
    }

    @Test
    void keyOOpensTheDeathLogOfDangerNotesOnly() throws Exception {
        Game game = new Game(world);
        game.addNote("Village");
        // Village is not a DANGER note, so its absence shows the log lists DANGER notes only.
        String out = game.run("move 10 70 -5", "die fell from a high place", "respawn", "key O", "screen");
        assertTrue(out.contains("Screen opened: DeathLogScreen \"Death Log\""), out);
        assertTrue(out.contains(" Total deaths: 1\n") && out.contains(" XYZ: 10, 70, -5\n") && out.contains(" [overworld]\n"), out);
        assertFalse(out.contains("Village"), out);

        // The second death makes the total 2; key J pressed while the death log is open must not
        // open the journal.
        out = game.run("press ESCAPE", "move 1 2 3 the_nether", "die burned", "respawn", "key O", "key J", "screen");
        assertTrue(out.contains(" Total deaths: 2\n") && out.contains(" [the_nether]\n"), out);
        assertFalse(out.contains("JournalScreen"), out);
    }

    @Test
    void keyJOpensTheJournal() throws Exception {
        Game game = new Game(world);
        game.addNote("Cave");
        String out = game.run("key J", "screen");
        assertTrue(out.contains("Screen opened: JournalScreen") && out.contains(" Cave\n"), out);
    }

    @Test
    void notesReachTheClientOnLoginRespawnAndRequest() throws Exception {
        Game game = new Game(world);
        game.addNote("One");
        // Login, respawn and an explicit request are checked in turn, each after one more note was
        // added on the server only, so the cache size tells which sync arrived.
        game.run("relog");
        assertEquals(1, ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes.size());
        game.addNote("Two");
        game.run("respawn");
        assertEquals(2, ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes.size());
        game.addNote("Three");
        NetworkHandler.sendToServer(new ServerboundRequestNotesPacket());
        // An empty command is run so the host handles the queued request and its reply.
        game.run("");
        assertEquals("Three", ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes.get(2).getTitle());
    }

    @Test
    void notesSurviveSavingAndAStartOnTheSameWorld() throws Exception {
        Game game = new Game(world);
        // quit ends the session so the world is written; the next Game on the folder must read
        // both notes back in the order they were added.
        game.run("creative", "move 100 50 200 the_nether", "use", NEW, "type Fortress", TEXT, "type Blaze", XYZ, SAVE,
                "die burned", "quit");
        Game again = new Game(world);
        assertEquals(List.of("Fortress", "Death Location"), again.notes().stream().map(NoteEntry::getTitle).toList());
        NoteEntry fortress = again.notes().get(0);
        assertEquals("Blaze", fortress.getText());
        assertEquals(List.of(100, 50, 200, "minecraft:the_nether"), List.of(fortress.getX(), fortress.getY(), fortress.getZ(), fortress.getDimension()));
        // A second player name on the same world sees none of Steve's notes.
        assertTrue(new Game(world, "Alex").notes().isEmpty());
    }
}

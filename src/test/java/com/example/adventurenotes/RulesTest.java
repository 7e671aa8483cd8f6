/*
 * Checks the rules the gameplay tests lean on: a note surviving the network buffer and NBT
 * unchanged, the server cutting over-long fields, updates and deletes limited to the sender's own
 * notes, dropping a sealed journal that has no room, text editing in the journal, and wrapping and
 * scrolling limits. Packets sent with NetworkHandler.sendToServer take effect during the next
 * game.run, after which the server's notes are read back through Game.
 */
package com.example.adventurenotes;

import static com.example.adventurenotes.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ServerboundCreateNotePacket;
import com.example.adventurenotes.common.network.packet.ServerboundDeleteNotePacket;
import com.example.adventurenotes.common.network.packet.ServerboundUpdateNotePacket;
import com.example.adventurenotes.common.note.NoteCategory;
import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.registry.ModItems;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the jobs rest on.
 */
class RulesTest {

    @TempDir
    Path world;

    @Test
    void aNoteKeepsEveryFieldOverTheNetworkAndInNbt() {
        NoteEntry note = new NoteEntry();
        note.setTitle("Base");
        note.setText("Line one\nLine two");
        note.setCategory(NoteCategory.TODO);
        note.setHasCoordinates(true);
        note.setX(-12);
        note.setY(64);
        note.setZ(300);
        note.setDimension("minecraft:the_end");
        note.setModifiedTime(123L);

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        note.writeToNetwork(buf);
        // Comparing the save() output of both copies covers every field save writes at once, the
        // modified time included.
        assertEquals(note.save(), NoteEntry.readFromNetwork(buf).save());
        assertEquals(note.save(), NoteEntry.load(note.save()).save());
    }

    @Test
    void theServerCutsLongTitlesAndTexts() throws Exception {
        Game game = new Game(world);
        NoteEntry note = new NoteEntry();
        note.setTitle("t".repeat(300));
        note.setText("x".repeat(5000));
        NetworkHandler.sendToServer(new ServerboundCreateNotePacket(note));
        game.run("");
        // 300 and 5000 characters arrive and the server keeps 256 and 4096; the update packet for
        // the same over-long note is cut the same way.
        assertEquals(256, game.notes().get(0).getTitle().length());
        assertEquals(4096, game.notes().get(0).getText().length());

        NetworkHandler.sendToServer(new ServerboundUpdateNotePacket(note));
        game.run("");
        assertEquals(256, game.notes().get(0).getTitle().length());
        assertEquals(4096, game.notes().get(0).getText().length());
    }

    @Test
    void updateAndDeleteTouchOnlyTheSendersNotes() throws Exception {
        Game game = new Game(world);
        UUID alex = UUID.randomUUID();
        NoteEntry alexsNote = new NoteEntry();
        alexsNote.setTitle("Alex's");
        game.data().addNote(alex, alexsNote);

        // The copy made through save and load keeps the note id of Alex's note, so only the owner
        // check can stop the update and delete; Steve's list stays empty too.
        NoteEntry changed = NoteEntry.load(alexsNote.save());
        changed.setTitle("Stolen");
        NetworkHandler.sendToServer(new ServerboundUpdateNotePacket(changed));
        NetworkHandler.sendToServer(new ServerboundDeleteNotePacket(alexsNote.getNoteId()));
        game.run("");
        assertEquals("Alex's", game.data().getPlayerNotes(alex).get(0).getTitle());
        assertTrue(game.notes().isEmpty());
    }

    @Test
    void sealingWithAFullInventoryDropsTheJournal() throws Exception {
        Game game = new Game(world);
        game.addNote("Cave");
        // 36 journals take every main inventory slot, so the sealed copy has no room and must be
        // dropped.
        for (int slot = 0; slot < 36; slot++) {
            game.player().m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURE_NOTES.get()));
        }
        String out = game.run("sneak on", "use", "inv");
        assertTrue(out.contains("  on the ground: Sealed Journal x1"), out);
    }

    @Test
    void theSealedJournalWrapsALongParagraphWithoutAStall() throws Exception {
        Game game = new Game(world);
        // 136 words of 29 c's each followed by a space, then 16 more: 136 × 30 + 16 = 4096
        // characters, the text limit.
        game.addNote("Long").setText(("c".repeat(29) + " ").repeat(136) + "c".repeat(16));
        game.run("creative", "sneak on", "use", "sneak off", "hold 1", "use", "click 150 80");
        // each scroll wraps the text again
        String[] scrolls = new String[200];
        Arrays.fill(scrolls, "scroll 300 150 -1");
        // All 200 scrolls must finish within five seconds in total.
        assertTimeout(Duration.ofSeconds(5), () -> game.run(scrolls));
        String out = game.run("screen");
        // Each wrapped line takes exactly 36 characters, spaces included, even inside a word: 113
        // × 36 = 4068, so the first line is 29 c's, a space and 6 c's, and the last holds the
        // remaining 28, 11 c's, a space and the final 16.
        assertTrue(out.contains(" " + "c".repeat(29) + " " + "c".repeat(6) + "\n"), out);
        assertTrue(out.contains(" " + "c".repeat(11) + " " + "c".repeat(16) + "\n"), out);
    }

    @Test
    void theJournalEditsItsText() throws Exception {
        Game game = new Game(world);
        game.run("creative", "use", NEW, TEXT, "type hello world", "press HOME", "type >", "press END", "type <");
        // HOME and END jump to the ends of the single line, so > and < land around the typed text.
        assertEquals(">hello world<", savedText(game));

        // Backspace and Delete take the selection
        game.run(TEXT, "press END", "press LEFT shift", "press LEFT shift", "press BACKSPACE", "press HOME",
                "press RIGHT shift", "press RIGHT shift", "press DELETE");
        // From the end, two shift-LEFT presses select "d<" and Backspace removes it; from the
        // start, two shift-RIGHT presses select ">h" and Delete removes it, leaving "ello worl".
        assertEquals("ello worl", savedText(game));

        game.run(TEXT, "press A ctrl", "press X ctrl", "press V ctrl", "press V ctrl");
        // Ctrl-A selects all, Ctrl-X cuts it, and the two Ctrl-V presses paste it back twice.
        assertEquals("ello worlello worl", savedText(game));

        // Up and Down move between the wrapped lines of one line of text (38 characters each)
        game.run(TEXT, "press A ctrl", "type " + "a".repeat(38) + "b".repeat(12), "press HOME", "press DOWN", "type |",
                "press UP", "type ^");
        // HOME then DOWN puts the cursor at index 38, the start of the b row, where | goes; the
        // cursor is then at column 1 of that row, so UP lands at index 1 and ^ follows the first
        // a.
        assertEquals("a^" + "a".repeat(37) + "|" + "b".repeat(12), savedText(game));

        // the text stops at 4096 characters: typing, Enter and a paste that would pass it do nothing; a long
        // paragraph, wrapped again at each key, takes typing without a stall
        String paragraph = ("c".repeat(29) + " ").repeat(119) + "c".repeat(6);
        // The paragraph is 119 × 30 + 6 = 3576 characters; with 520 d's typed after it the text
        // reaches exactly 4096, so the e, ENTER and second paste must all do nothing.
        Minecraft.m_91087_().f_91068_.m_90911_(paragraph);
        assertTimeout(Duration.ofSeconds(5), () -> game.run(TEXT, "press A ctrl", "press V ctrl",
                "type " + "d".repeat(520) + "e", "press ENTER", "press V ctrl"));
        assertEquals(paragraph + "d".repeat(520), savedText(game));

        // in view mode the text is not edited
        game.run(MODE, TEXT, "type zzz", "press BACKSPACE", MODE);
        // View mode ignores typing and Backspace, so the length stays at the 4096 reached above.
        assertEquals(4096, savedText(game).length());
    }

    private static String savedText(Game game) throws Exception {
        game.run(SAVE);
        return game.notes().get(0).getText();
    }

    @Test
    void theDeathLogScrollStopsAtBothEnds() throws Exception {
        Game game = new Game(world);
        // Each death adds one DANGER note, so the log holds seven entries at y 0 to 6.
        for (int y = 0; y < 7; y++) game.run("move 0 " + y + " 0", "die fell");
        game.run("key O");
        // A scroll of 10 passes either end of the list, so it must be clamped: down still shows
        // the y 2 entry with a line after it, and scrolling back up reaches the top with y 0 shown
        // and y 5 not.
        assertTrue(game.run("scroll 320 180 -10", "screen").contains(" XYZ: 0, 2, 0\n  "));
        String top = game.run("scroll 320 180 10", "scroll 320 180 10", "screen");
        assertTrue(top.contains(" XYZ: 0, 0, 0\n") && !top.contains(" XYZ: 0, 5, 0\n"), top);
    }
}

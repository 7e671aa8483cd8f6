package com.example.adventurenotes;

import com.example.adventurenotes.common.note.NoteEntry;
import com.example.adventurenotes.common.note.NotesWorldData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.standin.StandInHost;

/**
 * A game in the stand-in host, driven command by command as a player would.
 */
class Game {
    // the journal's controls on the 640x360 screen
    static final String NEW = "click 150 295", DELETE = "click 210 295", SAVE = "click 280 295",
            CATEGORY = "click 350 295", XYZ = "click 420 295", MODE = "click 290 273", TEXT = "click 300 100";

    /**
     * Collects everything the host prints; run clears it first, so each call returns only its own
     * commands' output.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final StandInHost host;

    Game(Path world) throws Exception {
        // Tests check the name "Steve" in owners, death messages and sealed journals, so they rely
        // on this default.
        this(world, "Steve");
    }

    Game(Path world, String player) throws Exception {
        host = new StandInHost(world.toFile(), player, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    // runs the commands and gives what they printed
    String run(String... commands) throws Exception {
        // Without this reset, assertions on one run could match text printed by an earlier run.
        output.reset();
        for (String command : commands) host.execute(command);
        return output.toString(StandardCharsets.UTF_8);
    }

    ServerPlayer player() {
        return host.player();
    }

    NotesWorldData data() {
        return NotesWorldData.get(player().m_284548_());
    }

    List<NoteEntry> notes() {
        return data().getPlayerNotes(player().m_20148_());
    }

    // a note put on the server directly, as if written earlier
    NoteEntry addNote(String title) {
        NoteEntry note = new NoteEntry();
        note.setTitle(title);
        // Keyed by the player's UUID, the same key notes() reads.
        data().addNote(player().m_20148_(), note);
        return note;
    }
}

/*
 * Displays a given owner's notes read-only in a 380 by 250 panel: a left list of up to twelve
 * 16-pixel rows, and a right pane with the selected note's wrapped text, coordinates and creation
 * date. m_7856_ derives guiLeft, guiTop and the text-area rectangle that drawing and hit tests
 * share. A list click sets selectedIndex and resets text scrolling. The list and the text each
 * keep a scroll offset and a drag flag: a press on a scrollbar starts a drag, drag events move
 * that offset, and release clears both flags. Text wrapping is redone on each frame and input
 * event.
 */
package com.example.adventurenotes.client.screen;

import com.example.adventurenotes.common.note.NoteCategory;
import com.example.adventurenotes.common.note.NoteEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * SealedJournalScreen (380×250).
 * - List panel with scrollbar
 * - Clipped text panel with scrollbar
 * - Always read-only
 */
public class SealedJournalScreen extends Screen {

    private static final int GUI_WIDTH = 380;
    private static final int GUI_HEIGHT = 250;
    private static final int LIST_WIDTH = 120;
    private static final int ENTRY_HEIGHT = 16;
    private static final int LIST_VISIBLE = 12;
    private static final int LINE_HEIGHT = 11;
    private static final int SCROLLBAR_W = 8;

    private final List<NoteEntry> notes;
    private final String ownerName;
    /**
     * -1 means no note is selected; the content pane then shows a hint instead.
     */
    private int selectedIndex = -1;

    private int guiLeft, guiTop;
    /**
     * Set in m_7856_: the text pane starts 132 pixels right of guiLeft and is 380 - 120 - 32 = 228
     * wide and 250 - 80 = 170 tall, leaving room for its scrollbar and the info lines below it.
     */
    private int textAreaX, textAreaY, textAreaW, textAreaH;

    /**
     * Fractional first-row and first-line indices; rendering truncates them with an int cast.
     */
    private float listScrollOffset = 0;
    private float textScrollOffset = 0;
    private boolean draggingListScroll = false;
    private boolean draggingTextScroll = false;

    public SealedJournalScreen(List<NoteEntry> notes, String ownerName) {
        super(Component.m_237115_("screen.adventurenotes.sealed_journal"));
        this.notes = new ArrayList<>(notes);
        this.ownerName = ownerName;
    }

    @Override
    protected void m_7856_() {
        guiLeft = (this.f_96543_ - GUI_WIDTH) / 2;
        guiTop = (this.f_96544_ - GUI_HEIGHT) / 2;
        textAreaX = guiLeft + LIST_WIDTH + 12;
        textAreaY = guiTop + 38;
        textAreaW = GUI_WIDTH - LIST_WIDTH - 32;
        textAreaH = GUI_HEIGHT - 80;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        // GUI background
        g.m_280509_(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, 0xEE000000);
        g.m_280509_(guiLeft + 2, guiTop + 2, guiLeft + LIST_WIDTH + 6, guiTop + GUI_HEIGHT - 2, 0xFF1A1A2E);
        g.m_280509_(textAreaX - 4, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + GUI_HEIGHT - 2, 0xFF16213E);

        // Title with owner name
        String titleText = Component.m_237115_("screen.adventurenotes.sealed_journal").getString()
                + " - " + ownerName;
        g.m_280056_(f_96547_, titleText, guiLeft + 6, guiTop - 11, 0xFFCC88FF, true);

        // Read-only indicator
        g.m_280614_(f_96547_, Component.m_237115_("gui.adventurenotes.readonly_mode"),
                guiLeft + 6, guiTop + 6, 0xFFFF6666, false);

        // Sidebar
        renderList(g, mouseX, mouseY);
        renderListScrollbar(g, mouseX, mouseY);

        // Content
        if (selectedIndex >= 0 && selectedIndex < notes.size()) {
            renderContent(g);
            renderTextScrollbar(g, mouseX, mouseY);
        } else {
            g.m_280653_(f_96547_,
                    Component.m_237115_("gui.adventurenotes.select_hint"),
                    textAreaX + textAreaW / 2, guiTop + GUI_HEIGHT / 2, 0xFF888888);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderList(GuiGraphics g, int mouseX, int mouseY) {
        int lx = guiLeft + 4;
        int ly = guiTop + 20;
        int listW = LIST_WIDTH - SCROLLBAR_W;
        int scroll = (int) listScrollOffset;

        // Shows at most 12 rows starting at the truncated list offset; with 15 notes and offset 3,
        // rows 3 to 14 appear.
        for (int i = 0; i < LIST_VISIBLE && (scroll + i) < notes.size(); i++) {
            int idx = scroll + i;
            NoteEntry n = notes.get(idx);
            int ey = ly + i * ENTRY_HEIGHT;
            boolean sel = idx == selectedIndex;
            boolean hov = mouseX >= lx && mouseX <= lx + listW
                    && mouseY >= ey && mouseY < ey + ENTRY_HEIGHT;

            if (sel) g.m_280509_(lx, ey, lx + listW, ey + ENTRY_HEIGHT - 1, 0xFF3A3A6E);
            else if (hov) g.m_280509_(lx, ey, lx + listW, ey + ENTRY_HEIGHT - 1, 0xFF2A2A4E);

            // A 3-pixel stripe at the row's left edge carries the category colour.
            g.m_280509_(lx, ey, lx + 3, ey + ENTRY_HEIGHT - 1, getCategoryColor(n.getCategory()));

            String t = n.getTitle().isEmpty() ? "(untitled)" : n.getTitle();
            // Titles longer than 12 characters become their first 11 plus "...", so "Diamond Mine
            // Entrance" shows as "Diamond Min...".
            if (t.length() > 12) t = t.substring(0, 11) + "...";
            g.m_280056_(f_96547_, t, lx + 6, ey + 3, 0xFFE0E0E0, false);
        }
    }

    private void renderListScrollbar(GuiGraphics g, int mouseX, int mouseY) {
        // Twelve or fewer notes need no scrollbar. Returning here also keeps maxScroll, a divisor
        // below, above zero.
        if (notes.size() <= LIST_VISIBLE) return;
        int sbX = guiLeft + LIST_WIDTH - SCROLLBAR_W + 4;
        int sbY = guiTop + 20;
        int sbH = LIST_VISIBLE * ENTRY_HEIGHT;

        g.m_280509_(sbX, sbY, sbX + SCROLLBAR_W, sbY + sbH, 0xFF222233);

        int maxScroll = notes.size() - LIST_VISIBLE;
        // The thumb is the visible share of the 12 * 16 = 192-pixel track, with a 20-pixel floor:
        // 24 notes give 192 * 12 / 24 = 96.
        int thumbH = Math.max(20, sbH * LIST_VISIBLE / notes.size());
        int thumbY = sbY + (int) (listScrollOffset / maxScroll * (sbH - thumbH));

        boolean hovering = mouseX >= sbX && mouseX <= sbX + SCROLLBAR_W
                && mouseY >= thumbY && mouseY <= thumbY + thumbH;
        int thumbColor = (draggingListScroll || hovering) ? 0xFFAAAACC : 0xFF666688;
        g.m_280509_(sbX + 1, thumbY, sbX + SCROLLBAR_W - 1, thumbY + thumbH, thumbColor);
    }

    // ==================== CONTENT RENDERING ====================

    private void renderContent(GuiGraphics g) {
        NoteEntry n = notes.get(selectedIndex);

        // Title
        g.m_280056_(f_96547_, n.getTitle().isEmpty() ? "(untitled)" : n.getTitle(),
                textAreaX, guiTop + 24, 0xFFFFFFAA, false);

        // Background
        g.m_280509_(textAreaX, textAreaY, textAreaX + textAreaW, textAreaY + textAreaH, 0xFF0D0D1A);

        // Scrolled text, clipped to the text area
        String text = n.getText();
        if (text != null && !text.isEmpty()) {
            // The wrap width leaves 8 pixels for the scrollbar: 228 - 8 = 220. 170 / 11 gives 15
            // whole visible lines.
            List<String> lines = wrapText(text, textAreaW - SCROLLBAR_W);
            int maxLines = textAreaH / LINE_HEIGHT;
            int maxScroll = Math.max(0, lines.size() - maxLines);
            textScrollOffset = Mth.m_14036_(textScrollOffset, 0, maxScroll);
            int scroll = (int) textScrollOffset;

            g.m_280588_(textAreaX, textAreaY, textAreaX + textAreaW, textAreaY + textAreaH);
            // Draws up to 15 lines starting at the truncated offset, each 11 pixels below the
            // previous one.
            for (int i = 0; i < maxLines && (scroll + i) < lines.size(); i++) {
                g.m_280056_(f_96547_, lines.get(scroll + i), textAreaX + 4,
                        textAreaY + 2 + i * LINE_HEIGHT, 0xFFCCCCCC, false);
            }
            g.m_280618_();
        } else {
            g.m_280614_(f_96547_, Component.m_237115_("gui.adventurenotes.text_empty"),
                    textAreaX + 4, textAreaY + 3, 0xFF555555, false);
        }

        // Info line
        int infoY = guiTop + GUI_HEIGHT - 40;
        // When coordinates exist, they take the first info line and push the date down by one line
        // height.
        if (n.hasCoordinates()) {
            String coords = "XYZ: " + n.getX() + ", " + n.getY() + ", " + n.getZ()
                    + " [" + n.getDimension().replace("minecraft:", "") + "]";
            g.m_280056_(f_96547_, coords, textAreaX, infoY, 0xFF88FF88, false);
            infoY += LINE_HEIGHT;
        }

        // This formatter also uses the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String date = sdf.format(new Date(n.getCreatedTime()));
        g.m_280056_(f_96547_, Component.m_237115_("gui.adventurenotes.created").getString() + ": " + date,
                textAreaX, infoY, 0xFF777777, false);
    }

    private void renderTextScrollbar(GuiGraphics g, int mouseX, int mouseY) {
        NoteEntry n = notes.get(selectedIndex);
        String text = n.getText();
        if (text == null || text.isEmpty()) return;

        // The note is wrapped again at the same width as in renderContent, so the scrollbar and
        // the drawn text agree on the line count.
        List<String> lines = wrapText(text, textAreaW - SCROLLBAR_W);
        int maxLines = textAreaH / LINE_HEIGHT;
        if (lines.size() <= maxLines) return;

        // The text scrollbar sits 2 pixels right of the text-area rectangle.
        int sbX = textAreaX + textAreaW + 2;
        int sbY = textAreaY;
        int sbH = textAreaH;

        g.m_280509_(sbX, sbY, sbX + SCROLLBAR_W, sbY + sbH, 0xFF222233);

        int maxScroll = lines.size() - maxLines;
        int thumbH = Math.max(20, sbH * maxLines / lines.size());
        // With 30 lines and 15 visible, maxScroll is 15 and the thumb is 170 * 15 / 30 = 85
        // pixels, so offset 7.5 places it (int) 42.5 = 42 pixels down.
        int thumbY = sbY + (int) (textScrollOffset / maxScroll * (sbH - thumbH));

        boolean hovering = mouseX >= sbX && mouseX <= sbX + SCROLLBAR_W
                && mouseY >= thumbY && mouseY <= thumbY + thumbH;
        int thumbColor = (draggingTextScroll || hovering) ? 0xFFAAAACC : 0xFF666688;
        g.m_280509_(sbX + 1, thumbY, sbX + SCROLLBAR_W - 1, thumbY + thumbH, thumbColor);
    }

    // ==================== TEXT UTILS ====================

    private List<String> wrapText(String text, int maxW) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) return lines;
        // A limit of -1 keeps trailing empty strings, so text ending in a newline still yields a
        // final blank line.
        for (String raw : text.split("\n", -1)) {
            if (raw.isEmpty()) { lines.add(""); continue; }
            // Greedy wrap by characters, not words. fit grows while f_96547_.m_92895_ of the next
            // longer prefix stays within maxW. fit starts at 1, so each line takes at least one
            // character even if that character alone exceeds maxW, which guarantees the loop
            // progresses.
            while (!raw.isEmpty()) {
                int fit = 1;
                while (fit < raw.length() && f_96547_.m_92895_(raw.substring(0, fit + 1)) <= maxW) fit++;
                lines.add(raw.substring(0, fit));
                raw = raw.substring(fit);
            }
        }
        return lines;
    }

    private int getCategoryColor(NoteCategory c) {
        // Each listed category gets its own stripe value and any other falls to default; a null
        // category throws NullPointerException from the switch.
        return switch (c) {
            case BASE -> 0xFF4488FF;
            case MINES -> 0xFFAA8844;
            case VILLAGE -> 0xFF44AA44;
            case NETHER -> 0xFFFF4444;
            case END -> 0xFFCC44CC;
            case DANGER -> 0xFFFF2222;
            case TODO -> 0xFFFFFF44;
            default -> 0xFF888888;
        };
    }

    // ==================== INPUT ====================

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // List scrollbar drag — check FIRST
        if (notes.size() > LIST_VISIBLE) {
            // The track's left edge, guiLeft + 116, is also the list click area's right edge, so
            // testing the scrollbar first gives that shared column to dragging.
            int sbX = guiLeft + LIST_WIDTH - SCROLLBAR_W + 4;
            int sbY = guiTop + 20;
            int sbH = LIST_VISIBLE * ENTRY_HEIGHT;
            if (mouseX >= sbX && mouseX <= sbX + SCROLLBAR_W
                    && mouseY >= sbY && mouseY <= sbY + sbH) {
                draggingListScroll = true;
                updateListScrollFromMouse(mouseY);
                return true;
            }
        }

        // Text scrollbar drag
        if (selectedIndex >= 0 && selectedIndex < notes.size()) {
            NoteEntry n = notes.get(selectedIndex);
            String text = n.getText();
            if (text != null && !text.isEmpty()) {
                List<String> lines = wrapText(text, textAreaW - SCROLLBAR_W);
                int maxLines = textAreaH / LINE_HEIGHT;
                // Presses reach the text scrollbar only when the note overflows its 15 visible
                // lines, which is the same case in which renderTextScrollbar draws it.
                if (lines.size() > maxLines) {
                    int sbX = textAreaX + textAreaW + 2;
                    if (mouseX >= sbX && mouseX <= sbX + SCROLLBAR_W
                            && mouseY >= textAreaY && mouseY <= textAreaY + textAreaH) {
                        draggingTextScroll = true;
                        updateTextScrollFromMouse(mouseY, lines.size(), maxLines);
                        return true;
                    }
                }
            }
        }

        // List area click
        int lx = guiLeft + 4;
        int ly = guiTop + 20;
        // The list hit area is 112 by 192 pixels. A click on an empty row below the last note is
        // still consumed but leaves the selection unchanged.
        if (mouseX >= lx && mouseX <= lx + LIST_WIDTH - SCROLLBAR_W
                && mouseY >= ly && mouseY < ly + LIST_VISIBLE * ENTRY_HEIGHT) {
            // The truncated list offset plus the rows below the top: with offset 3, a click 40
            // pixels down selects 3 + 40 / 16 = 3 + 2 = note 5.
            int idx = (int) listScrollOffset + (int) ((mouseY - ly) / ENTRY_HEIGHT);
            if (idx >= 0 && idx < notes.size()) {
                selectedIndex = idx;
                // A newly selected note opens at its first line.
                textScrollOffset = 0;
            }
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggingListScroll = false;
        draggingTextScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingListScroll) { updateListScrollFromMouse(mouseY); return true; }
        // The note is re-wrapped on every drag event so the line count matches what renderContent
        // uses.
        if (draggingTextScroll && selectedIndex >= 0) {
            NoteEntry n = notes.get(selectedIndex);
            if (n.getText() != null) {
                List<String> lines = wrapText(n.getText(), textAreaW - SCROLLBAR_W);
                int maxLines = textAreaH / LINE_HEIGHT;
                updateTextScrollFromMouse(mouseY, lines.size(), maxLines);
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    private void updateListScrollFromMouse(double mouseY) {
        int sbY = guiTop + 20;
        int sbH = LIST_VISIBLE * ENTRY_HEIGHT;
        int maxScroll = notes.size() - LIST_VISIBLE;
        int thumbH = Math.max(20, sbH * LIST_VISIBLE / notes.size());
        // The thumb's centre follows the cursor. With 24 notes the thumb is 96 pixels, so a cursor
        // 48 pixels below the track top maps to offset 0, and one 144 pixels below maps to
        // maxScroll 12.
        float ratio = (float) (mouseY - sbY - thumbH / 2.0) / (sbH - thumbH);
        listScrollOffset = Mth.m_14036_(ratio * maxScroll, 0, maxScroll);
    }

    private void updateTextScrollFromMouse(double mouseY, int totalLines, int visibleLines) {
        int maxScroll = totalLines - visibleLines;
        // Uses the same thumb formula as renderTextScrollbar, so the cursor lines up with the
        // drawn thumb.
        int thumbH = Math.max(20, textAreaH * visibleLines / totalLines);
        float ratio = (float) (mouseY - textAreaY - thumbH / 2.0) / (textAreaH - thumbH);
        textScrollOffset = Mth.m_14036_(ratio * maxScroll, 0, maxScroll);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int lx = guiLeft + 4;
        int ly = guiTop + 20;

        // The wheel area extends to LIST_WIDTH + 6, past the list scrollbar column. The event is
        // consumed there even when the list is too short to scroll.
        if (mouseX >= lx && mouseX <= lx + LIST_WIDTH + 6
                && mouseY >= ly && mouseY < ly + LIST_VISIBLE * ENTRY_HEIGHT) {
            if (notes.size() > LIST_VISIBLE) {
                int maxScroll = notes.size() - LIST_VISIBLE;
                listScrollOffset = Mth.m_14036_(listScrollOffset - (float) delta * 2f, 0, maxScroll);
            }
            return true;
        }

        // Over the text pane, each wheel unit moves two lines, and the event is consumed even with
        // no note selected.
        if (mouseX >= textAreaX && mouseX <= textAreaX + textAreaW + SCROLLBAR_W
                && mouseY >= textAreaY && mouseY <= textAreaY + textAreaH) {
            if (selectedIndex >= 0 && selectedIndex < notes.size()) {
                NoteEntry n = notes.get(selectedIndex);
                if (n.getText() != null && !n.getText().isEmpty()) {
                    List<String> lines = wrapText(n.getText(), textAreaW - SCROLLBAR_W);
                    int maxLines = textAreaH / LINE_HEIGHT;
                    if (lines.size() > maxLines) {
                        int maxScroll = lines.size() - maxLines;
                        textScrollOffset = Mth.m_14036_(textScrollOffset - (float) delta * 2f, 0, maxScroll);
                    }
                }
            }
            return true;
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() { return false; }
}

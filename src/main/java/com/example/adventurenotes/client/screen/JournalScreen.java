/*
 * Runs a two-pane notes journal: a scrollable list of entries on the left and a title field plus a
 * hand-built multi-line text editor on the right. The screen keeps its own copy of the notes and
 * changes it directly. Creates, deletes and saves are also sent to the server as separate packets.
 * A view/edit flag, applied through updateUI, decides whether the editing controls and text input
 * respond at all. Text positions are character offsets into editText. wrapText, getCursorLC and
 * getCharOffsetForLine convert between those offsets and wrapped display rows, and drawing,
 * hit-testing, scrolling and caret movement all re-wrap the text through them. Each m_86600_ call
 * polls a shared sync cache and can swap in a new list while keeping the selected note by id.
 */
package com.example.adventurenotes.client.screen;

import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.common.network.packet.ClientboundSyncNotesPacket;
import com.example.adventurenotes.common.network.packet.ServerboundCreateNotePacket;
import com.example.adventurenotes.common.network.packet.ServerboundDeleteNotePacket;
import com.example.adventurenotes.common.network.packet.ServerboundUpdateNotePacket;
import com.example.adventurenotes.common.note.NoteCategory;
import com.example.adventurenotes.common.note.NoteEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

public class JournalScreen extends Screen {

    /**
     * The panel is W by H pixels and is centred on the screen by the layout code below.
     */
    private static final int W = 400, H = 270;
    /**
     * The list shows LIST_VIS rows of ENTRY_H pixels each, so the list area and its scrollbar
     * track are 12 * 16 = 192 pixels tall.
     */
    private static final int LIST_W = 130, ENTRY_H = 16, LIST_VIS = 12;
    /**
     * Height of one text row. With tH = H - 130 = 140, the text area holds 140 / 11 = 12 full
     * rows.
     */
    private static final int LINE_H = 11;
    private static final int SCROLLBAR_W = 8;

    /**
     * Local working copy of the notes. Selection, deletion and saving all act on it, and m_86600_
     * may replace it wholesale when a sync with a different size arrives.
     */
    private List<NoteEntry> notes;
    // the last sync from the server that this screen has looked at; until a newer one arrives, the cache is no news
    private List<NoteEntry> seenCache = ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes;
    /**
     * Index into notes of the selected entry, or -1 for none. Every reader checks it against
     * notes.size() before use.
     */
    private int selIdx = -1;
    private int guiLeft, guiTop;

    private EditBox titleBox;
    /**
     * Body of the note being edited. Typing, Enter and paste keep it at no more than 4096
     * characters.
     */
    private String editText = "";
    private boolean textFocused = false;
    private boolean editMode = false; // По умолчанию режим просмотра
    /**
     * Caret position as a character offset into editText, from 0 to editText.length().
     */
    private int cursor = 0;
    /**
     * Selection anchor. The selected range runs between this offset and cursor in either order,
     * and -1 or a value equal to cursor means nothing is selected.
     */
    private int selectionStart = -1;
    /**
     * Counter advanced once per m_86600_ call. The caret is drawn while (blink / 10) % 2 == 0, so
     * it shows for 10 counts and hides for the next 10.
     */
    private int blink = 0;

    private NoteCategory selCat = NoteCategory.GENERAL;
    private boolean attachXYZ = false;

    /**
     * Scroll positions in rows, not pixels. They stay floats so thumb dragging can set fractional
     * values, and they are truncated to int when rows are drawn or hit-tested.
     */
    private float listScrollOffset = 0;
    private float textScrollOffset = 0;

    /**
     * Set when a press lands on a scrollbar track and cleared on any release, so drag events move
     * that scrollbar even after the pointer leaves the track.
     */
    private boolean draggingListScroll = false;
    private boolean draggingTextScroll = false;

    private Button newBtn, delBtn, saveBtn, catBtn, xyzBtn, modeBtn;

    /**
     * rX/rW give the right pane's x and width; tX, tY, tW, tH give the text area rectangle. All
     * are recomputed from guiLeft/guiTop during layout.
     */
    private int rX, rW, tX, tY, tW, tH;

    /**
     * The incoming list is copied into a new ArrayList, so adding and removing notes here does not
     * touch the caller's list.
     */
    public JournalScreen(List<NoteEntry> notes) {
        super(Component.m_237115_("screen.adventurenotes.journal"));
        this.notes = new ArrayList<>(notes);
    }

    @Override
    protected void m_7856_() {
        // Centres the panel. Every other coordinate is derived from guiLeft and guiTop, so they
        // must be set first.
        guiLeft = (f_96543_ - W) / 2;
        guiTop = (f_96544_ - H) / 2;
        rX = guiLeft + LIST_W + 12;
        rW = 246;
        
        tX = rX; tY = guiTop + 42;
        // Leaves room for the text scrollbar plus a 2-pixel gap: 246 - 8 - 2 = 236 pixels wide,
        // which makes the wrap width tW - 8 = 228 pixels.
        tW = rW - SCROLLBAR_W - 2;
        tH = H - 130;

        titleBox = new EditBox(f_96547_, rX, guiTop + 20, rW - SCROLLBAR_W - 2, 16, Component.m_237119_());
        titleBox.m_94199_(256);
        titleBox.m_94186_(false);
        titleBox.m_93692_(false);
        // The title box is drawn manually in render, so it is only registered for input
        m_7787_(titleBox);

        // The bottom button row sits 28 pixels above the panel's bottom edge; the mode button sits
        // one row higher, at H - 52.
        int by = guiTop + H - 28;
        newBtn = Button.m_253074_(Component.m_237115_("gui.adventurenotes.new"), b -> onNew())
            .m_252987_(guiLeft + 4, by, 58, 20)
            .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.adventurenotes.new.tooltip")))
            .m_253136_();

        delBtn = Button.m_253074_(Component.m_237115_("gui.adventurenotes.delete"), b -> onDelete())
            .m_252987_(guiLeft + 66, by, 58, 20)
            .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.adventurenotes.delete.tooltip")))
            .m_253136_();

        modeBtn = Button.m_253074_(Component.m_237115_("gui.adventurenotes.view"), b -> toggleMode())
            .m_252987_(rX, guiTop + H - 52, 75, 20)
            .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.adventurenotes.editmode.tooltip")))
            .m_253136_();

        saveBtn = Button.m_253074_(Component.m_237115_("gui.adventurenotes.save"), b -> onSave())
            .m_252987_(rX, by, 55, 20)
            .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.adventurenotes.save.tooltip")))
            .m_253136_();

        catBtn = Button.m_253074_(Component.m_237115_(selCat.getTranslationKey()), b -> onCycleCat())
            .m_252987_(rX + 59, by, 72, 20)
            .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.adventurenotes.category.tooltip")))
            .m_253136_();

        xyzBtn = Button.m_253074_(Component.m_237113_(attachXYZ ? "XYZ:ON" : "XYZ:OFF"), b -> onToggleXYZ())
            .m_252987_(rX + 135, by, 58, 20)
            .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.adventurenotes.coords.tooltip")))
            .m_253136_();

        m_142416_(newBtn);
        m_142416_(delBtn);
        m_142416_(modeBtn);
        m_142416_(saveBtn);
        m_142416_(catBtn);
        m_142416_(xyzBtn);

        // updateUI must run after all buttons exist because it writes to them. selIdx is a field
        // that survives a widget rebuild, so the selected note is reloaded into the new title box.
        updateUI();

        if (selIdx >= 0 && selIdx < notes.size()) {
            loadNote(notes.get(selIdx));
        }
    }

    private void toggleMode() {
        editMode = !editMode;
        updateUI();
    }

    /**
     * Brings the widgets in line with editMode. Leaving edit mode drops text focus, title focus
     * and the selection, but leaves editText as it is.
     */
    private void updateUI() {
        titleBox.m_94186_(editMode);
        saveBtn.f_93623_ = editMode;
        catBtn.f_93623_ = editMode;
        xyzBtn.f_93623_ = editMode;
        modeBtn.m_93666_(Component.m_237115_(editMode ? "gui.adventurenotes.editing" : "gui.adventurenotes.view"));

        if (!editMode) {
            textFocused = false;
            titleBox.m_93692_(false);
            selectionStart = -1;
        }
    }

    /**
     * Copies a note's fields into the editor and always ends in view mode. The cursor is limited
     * to the new text length rather than reset: an offset of 50 with a 20-character body becomes
     * 20.
     */
    private void loadNote(NoteEntry n) {
        titleBox.m_94144_(n.getTitle());
        editText = n.getText();
        selCat = n.getCategory();
        attachXYZ = n.hasCoordinates();
        cursor = Math.min(cursor, editText.length());
        selectionStart = -1;
        textScrollOffset = 0;
        textFocused = false;
        titleBox.m_93692_(false);
        editMode = false;
        updateUI();

        // updateUI only relabels the mode button, so the category and XYZ labels are refreshed
        // here from the just-loaded values.
        catBtn.m_93666_(Component.m_237115_(selCat.getTranslationKey()));
        xyzBtn.m_93666_(Component.m_237113_(attachXYZ ? "XYZ:ON" : "XYZ:OFF"));
    }

    /**
     * Resets the editor to an empty, uncategorised, view-mode state. It is used when the last note
     * has been deleted.
     */
    private void clearEditor() {
        titleBox.m_94144_("");
        editText = "";
        selCat = NoteCategory.GENERAL;
        attachXYZ = false; cursor = 0; selectionStart = -1; textScrollOffset = 0;
        textFocused = false;
        titleBox.m_93692_(false);
        editMode = false;
        updateUI();
        catBtn.m_93666_(Component.m_237115_(selCat.getTranslationKey()));
        xyzBtn.m_93666_(Component.m_237113_("XYZ:OFF"));
    }

    /**
     * Does nothing when mc.f_91074_ is null. Otherwise the new note's X, Y and Z come from that
     * object's m_146903_, m_146904_ and m_146907_, and its dimension string is set when
     * mc.f_91073_ is present.
     */
    private void onNew() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        NoteEntry n = new NoteEntry();
        n.setX(mc.f_91074_.m_146903_());
        n.setY(mc.f_91074_.m_146904_());
        n.setZ(mc.f_91074_.m_146907_());
        if (mc.f_91073_ != null) n.setDimension(mc.f_91073_.m_46472_().m_135782_().toString());

        // The create packet is sent with the fresh, untitled note before anything is typed. Title
        // and text reach the server only through a later save.
        NetworkHandler.sendToServer(new ServerboundCreateNotePacket(n));
        notes.add(n);
        selIdx = notes.size() - 1;
        // loadNote forces view mode, so edit mode and title focus are switched on after it,
        // letting the user type the title at once.
        loadNote(n);
        editMode = true;
        updateUI();
        titleBox.m_93692_(true);
        textFocused = false;
    }

    /**
     * Sends the delete by id, then removes the entry locally. The selection stays on the same
     * index, which now holds the next note, or moves back one when the last note was removed:
     * deleting index 2 of 3 leaves index 1 selected. An empty list clears the editor.
     */
    private void onDelete() {
        if (selIdx < 0 || selIdx >= notes.size()) return;
        NetworkHandler.sendToServer(new ServerboundDeleteNotePacket(notes.get(selIdx).getNoteId()));
        notes.remove(selIdx);
        if (selIdx >= notes.size()) selIdx = notes.size() - 1;
        if (selIdx >= 0) loadNote(notes.get(selIdx)); else { selIdx = -1; clearEditor(); }
    }

    /**
     * Writes the editor contents into the selected entry in place, then sends it. When attachXYZ
     * is on, the stored coordinates and dimension are overwritten with the values current at save
     * time, not those from creation.
     */
    private void onSave() {
        if (!editMode || selIdx < 0 || selIdx >= notes.size()) return;
        NoteEntry n = notes.get(selIdx);
        n.setTitle(titleBox.m_94155_());
        n.setText(editText);
        n.setCategory(selCat);
        n.setHasCoordinates(attachXYZ);
        if (attachXYZ) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                n.setX(mc.f_91074_.m_146903_());
                n.setY(mc.f_91074_.m_146904_());
                n.setZ(mc.f_91074_.m_146907_());
                if (mc.f_91073_ != null) n.setDimension(mc.f_91073_.m_46472_().m_135782_().toString());
            }
        }
        n.setModifiedTime(System.currentTimeMillis());

        NetworkHandler.sendToServer(new ServerboundUpdateNotePacket(n));
    }

    private void onCycleCat() {
        if (!editMode) return;
        // Advances to the next category and wraps around: the last ordinal plus one, modulo the
        // count, returns to index 0.
        selCat = NoteCategory.values()[(selCat.ordinal() + 1) % NoteCategory.values().length];
        catBtn.m_93666_(Component.m_237115_(selCat.getTranslationKey()));
    }

    private void onToggleXYZ() {
        if (!editMode) return;
        attachXYZ = !attachXYZ;
        xyzBtn.m_93666_(Component.m_237113_(attachXYZ ? "XYZ:ON" : "XYZ:OFF"));
    }

    /**
     * Per-call update: lets the title box advance, moves the caret blink counter, and checks the
     * shared sync cache.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        titleBox.m_94120_();
        blink++;

        List<NoteEntry> cached = ClientboundSyncNotesPacket.ClientNotesCache.cachedNotes;
        // The cache is compared by reference. The assignment inside the condition marks each new
        // list as seen exactly once. The local list is replaced only when that list's size differs
        // from the local one; a same-size sync is marked seen and otherwise ignored.
        if (cached != null && cached != seenCache && (seenCache = cached).size() != notes.size()) {
            // The selected note's id is remembered so the selection can be found again by id in
            // the replacement list. If the id is absent, selIdx stays -1. The editor fields are
            // not reloaded here.
            UUID sid = selIdx >= 0 && selIdx < notes.size() ? notes.get(selIdx).getNoteId() : null;
            notes = new ArrayList<>(cached); selIdx = -1;
            if (sid != null) { for (int i = 0; i < notes.size(); i++) { if (notes.get(i).getNoteId().equals(sid)) { selIdx = i; break; } } }
        }

        // Drops focus from every button on each call, so a clicked button does not keep focus.
        for (GuiEventListener c : m_6702_()) { if (c instanceof Button b) b.m_93692_(false); }
    }

    /**
     * Draws the panel backgrounds, then either the welcome text or the list, then either the
     * editor or a hint. super is called last, so the registered buttons are drawn over everything
     * else.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        g.m_280509_(guiLeft, guiTop, guiLeft + W, guiTop + H, 0xDD000000);
        g.m_280509_(guiLeft + 2, guiTop + 2, guiLeft + LIST_W + 6, guiTop + H - 2, 0xFF1A1A2E);
        g.m_280509_(rX - 4, guiTop + 2, guiLeft + W - 2, guiTop + H - 2, 0xFF16213E);

        g.m_280614_(f_96547_, f_96539_, guiLeft + 6, guiTop - 11, 0xFFFFAA00, true);
        g.m_280614_(f_96547_, Component.m_237115_("gui.adventurenotes.notes_list"), guiLeft + 6, guiTop + 6, 0xFFAAAAFF, false);

        if (notes.isEmpty()) {
            g.m_280653_(f_96547_, Component.m_237115_("gui.adventurenotes.welcome1"), guiLeft + 200, guiTop + 50, 0xFFFFCC00);
            g.m_280653_(f_96547_, Component.m_237115_("gui.adventurenotes.welcome3"), guiLeft + 200, guiTop + 70, 0xFFCCCCCC);
        } else { 
            renderList(g, mx, my); 
            renderListScrollbar(g, mx, my); 
        }

        // The title box and editor are drawn only for a valid selection. The title box is drawn
        // here by hand rather than as a renderable.
        if (selIdx >= 0 && selIdx < notes.size()) {
            String mode = editMode ? "✎ " : "👁 ";
            g.m_280056_(f_96547_, mode + Component.m_237115_("gui.adventurenotes.title_label").getString(), rX, guiTop + 8, 0xFFBBBBBB, false);
            titleBox.m_88315_(g, mx, my, pt);
            renderTextArea(g, mx, my);
            renderTextScrollbar(g, mx, my);
            renderInfo(g);
        } else {
            g.m_280653_(f_96547_, Component.m_237115_("gui.adventurenotes.select_hint"), rX + rW / 2, guiTop + 135, 0xFF888888);
        }
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Draws up to LIST_VIS rows starting at the truncated scroll offset. The selected highlight
     * wins over hover, and each row gets a 3-pixel stripe in its category colour.
     */
    private void renderList(GuiGraphics g, int mx, int my) {
        int lx = guiLeft + 4, ly = guiTop + 18;
        int scroll = (int) listScrollOffset;
        for (int i = 0; i < LIST_VIS && scroll + i < notes.size(); i++) {
            int idx = scroll + i; NoteEntry n = notes.get(idx);
            int ey = ly + i * ENTRY_H;
            boolean sel = idx == selIdx, hov = mx >= lx && mx <= lx + LIST_W - SCROLLBAR_W && my >= ey && my < ey + ENTRY_H;
            if (sel) g.m_280509_(lx, ey, lx + LIST_W - SCROLLBAR_W, ey + ENTRY_H - 1, 0xFF3A3A6E);
            else if (hov) g.m_280509_(lx, ey, lx + LIST_W - SCROLLBAR_W, ey + ENTRY_H - 1, 0xFF2A2A4E);
            
            g.m_280509_(lx, ey, lx + 3, ey + ENTRY_H - 1, getCatColor(n.getCategory()));
            
            String t = n.getTitle().isEmpty() ? "(untitled)" : n.getTitle();
            // Titles longer than 12 characters are cut to 11 plus "...": "Diamond cave entrance"
            // becomes "Diamond cav...".
            if (t.length() > 12) t = t.substring(0, 11) + "...";
            g.m_280056_(f_96547_, t, lx + 6, ey + 3, 0xFFE0E0E0, false);
        }
    }

    /**
     * The thumb height is proportional to the share of notes visible, with a minimum of 20. With
     * 24 notes: 192 * 12 / 24 = 96 pixels, maxScroll = 12, and an offset of 6 puts the thumb 6 /
     * 12 * (192 - 96) = 48 pixels down.
     */
    private void renderListScrollbar(GuiGraphics g, int mx, int my) {
        if (notes.size() <= LIST_VIS) return;
        
        int sbX = guiLeft + LIST_W - SCROLLBAR_W + 4;
        int sbY = guiTop + 18;
        int sbH = LIST_VIS * ENTRY_H;
        
        g.m_280509_(sbX, sbY, sbX + SCROLLBAR_W, sbY + sbH, 0xFF222233);
        
        // The early return guarantees more notes than LIST_VIS, so maxScroll is at least 1 and the
        // division below never divides by zero.
        int maxScroll = notes.size() - LIST_VIS;
        int thumbH = Math.max(20, (int)(sbH * (float)LIST_VIS / notes.size()));
        int thumbY = sbY + (int)(listScrollOffset / maxScroll * (sbH - thumbH));
        
        boolean hovering = mx >= sbX && mx <= sbX + SCROLLBAR_W && my >= thumbY && my <= thumbY + thumbH;
        int thumbColor = (draggingListScroll || hovering) ? 0xFFAAAACC : 0xFF666688;
        
        g.m_280509_(sbX + 1, thumbY, sbX + SCROLLBAR_W - 1, thumbY + thumbH, thumbColor);
    }

    /**
     * Draws the border (highlighted only when focused in edit mode), the background, the
     * placeholder, the selection, the visible wrapped rows and the blinking caret, in that order.
     */
    private void renderTextArea(GuiGraphics g, int mx, int my) {
        int bc = (textFocused && editMode) ? 0xFF6666CC : 0xFF444466;
        
        g.m_280509_(tX - 1, tY - 1, tX + tW + 1, tY + tH + 1, bc);
        g.m_280509_(tX, tY, tX + tW, tY + tH, 0xFF0D0D1A);

        if (editText.isEmpty() && !textFocused) {
            g.m_280614_(f_96547_, Component.m_237115_(editMode ? "gui.adventurenotes.text_placeholder" : "gui.adventurenotes.text_empty"), tX + 4, tY + 3, 0xFF555555, false);
        }

        List<String> lines = wrapText(editText, tW - 8);
        int maxL = tH / LINE_H;
        int maxScroll = Math.max(0, lines.size() - maxL);
        // The scroll offset is re-bounded on every frame against the current line count, so
        // deleting text cannot leave it past the end.
        textScrollOffset = Mth.m_14036_(textScrollOffset, 0, maxScroll);
        int scroll = (int) textScrollOffset;

        g.m_280588_(tX, tY, tX + tW, tY + tH);
        
        // The selection rectangles are drawn before the text rows so the glyphs are painted over
        // the highlight.
        if (selectionStart >= 0 && selectionStart != cursor) {
            renderSelection(g, lines, scroll, maxL);
        }
        
        for (int i = 0; i < maxL && scroll + i < lines.size(); i++) {
            g.m_280056_(f_96547_, lines.get(scroll + i), tX + 4, tY + 2 + i * LINE_H, 0xFFCCCCCC, false);
        }
        
        if (editMode && textFocused && (blink / 10) % 2 == 0) {
            int[] lc = getCursorLC(lines);
            // cl is the caret row relative to the first visible row. The caret is skipped when its
            // row is scrolled out of view.
            int cl = lc[0] - scroll;
            if (cl >= 0 && cl < maxL) {
                String ln = lc[0] < lines.size() ? lines.get(lc[0]) : "";
                // The caret x is the pixel width m_92895_ reports for the row's prefix up to the
                // caret column.
                int cx = tX + 4 + f_96547_.m_92895_(ln.substring(0, Math.min(lc[1], ln.length())));
                g.m_280509_(cx, tY + 2 + cl * LINE_H, cx + 1, tY + 2 + cl * LINE_H + 9, 0xFFFFFFFF);
            }
        }
        
        g.m_280618_();
    }

    /**
     * For each visible row, works out the row's character range with getCharOffsetForLine and
     * highlights its overlap with the selection. With a selection of 5..20 and a row covering
     * 10..30, the highlight spans row columns 0 to 10.
     */
    private void renderSelection(GuiGraphics g, List<String> lines, int scroll, int maxL) {
        int start = Math.min(selectionStart, cursor);
        int end = Math.max(selectionStart, cursor);
        
        for (int i = 0; i < maxL && scroll + i < lines.size(); i++) {
            int lineIdx = scroll + i;
            int lineStart = getCharOffsetForLine(lines, lineIdx);
            int lineEnd = lineStart + lines.get(lineIdx).length();
            
            if (end > lineStart && start < lineEnd) {
                int selStart = Math.max(start - lineStart, 0);
                int selEnd = Math.min(end - lineStart, lines.get(lineIdx).length());
                String line = lines.get(lineIdx);
                int x1 = tX + 4 + f_96547_.m_92895_(line.substring(0, selStart));
                int x2 = tX + 4 + f_96547_.m_92895_(line.substring(0, selEnd));
                int y = tY + 2 + i * LINE_H;
                g.m_280509_(x1, y, x2, y + LINE_H, 0xFF3366AA);
            }
        }
    }

    /**
     * Sums the lengths of the rows before targetLine. One extra character is added when a row
     * ended at a newline, while a wrap break consumes no character. For "ab\ncd", row 1 starts at
     * offset 2 + 1 = 3.
     */
    private int getCharOffsetForLine(List<String> lines, int targetLine) {
        int offset = 0;
        for (int i = 0; i < targetLine && i < lines.size(); i++) {
            offset += lines.get(i).length();
            if (offset < editText.length() && editText.charAt(offset) == '\n') offset++;
        }
        return offset;
    }

    /**
     * Re-wraps the text itself instead of sharing renderTextArea's list. It draws nothing while
     * every row fits.
     */
    private void renderTextScrollbar(GuiGraphics g, int mx, int my) {
        List<String> lines = wrapText(editText, tW - 8);
        int maxL = tH / LINE_H;
        
        if (lines.size() <= maxL) return;
        
        int sbX = tX + tW + 2;
        int sbY = tY;
        int sbH = tH;
        
        g.m_280509_(sbX, sbY, sbX + SCROLLBAR_W, sbY + sbH, 0xFF222233);
        
        int maxScroll = lines.size() - maxL;
        int thumbH = Math.max(20, (int)(sbH * (float)maxL / lines.size()));
        // The thumb uses the same proportional formula as the list scrollbar, based on rows, tH
        // and the 20-pixel minimum.
        int thumbY = sbY + (int)(textScrollOffset / maxScroll * (sbH - thumbH));
        
        boolean hovering = mx >= sbX && mx <= sbX + SCROLLBAR_W && my >= thumbY && my <= thumbY + thumbH;
        int thumbColor = (draggingTextScroll || hovering) ? 0xFFAAAACC : 0xFF666688;
        
        g.m_280509_(sbX + 1, thumbY, sbX + SCROLLBAR_W - 1, thumbY + thumbH, thumbColor);
    }

    /**
     * The coordinates line appears only when the note has them, with "minecraft:" stripped from
     * the dimension. The creation time is formatted as day.month.year hour:minute in the JVM
     * default time zone.
     */
    private void renderInfo(GuiGraphics g) {
        NoteEntry n = notes.get(selIdx);
        int iy = guiTop + H - 78;
        if (n.hasCoordinates()) { 
            g.m_280056_(f_96547_, "XYZ: " + n.getX() + ", " + n.getY() + ", " + n.getZ() + " [" + n.getDimension().replace("minecraft:", "") + "]", rX, iy, 0xFF88FF88, false); 
            iy += LINE_H; 
        }
        g.m_280056_(f_96547_, Component.m_237115_("gui.adventurenotes.created").getString() + ": " + new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(n.getCreatedTime())), rX, iy, 0xFF777777, false);
    }

    /**
     * Splits on newlines with limit -1, so trailing empty pieces are kept: "abc\n" gives ["abc",
     * ""]. Each piece is then broken greedily by pixel width, character by character, with no
     * regard for word boundaries. Empty or null text yields one empty row, so the caret always has
     * a row.
     */
    private List<String> wrapText(String txt, int mw) {
        List<String> lines = new ArrayList<>();
        if (txt == null || txt.isEmpty()) { lines.add(""); return lines; }
        for (String raw : txt.split("\n", -1)) {
            if (raw.isEmpty()) { lines.add(""); continue; }
            // fit starts at 1, so a single character wider than mw still forms its own row and the
            // loop always advances.
            while (!raw.isEmpty()) { int fit = 1; while (fit < raw.length() && f_96547_.m_92895_(raw.substring(0, fit + 1)) <= mw) fit++; lines.add(raw.substring(0, fit)); raw = raw.substring(fit); }
        }
        return lines;
    }

    /**
     * Maps cursor to {row, column} by walking the rows with the same newline rule as
     * getCharOffsetForLine. Because the test is pos <= le, an offset on a wrap boundary lands at
     * the end of the earlier row. For "abcdef" wrapped as ["abcd", "ef"], offset 4 gives row 0,
     * column 4.
     */
    private int[] getCursorLC(List<String> lines) {
        int pos = Math.min(cursor, editText.length()), c = 0;
        for (int i = 0; i < lines.size(); i++) {
            int le = c + lines.get(i).length();
            if (pos <= le) return new int[]{i, pos - c};
            c = le;
            if (c < editText.length() && editText.charAt(c) == '\n') c++;
        }
        return new int[]{Math.max(0, lines.size() - 1), 0};
    }

    /**
     * Colour for the list stripe. GENERAL and any other category not listed fall to the grey
     * default.
     */
    private int getCatColor(NoteCategory c) {
        return switch (c) {
            case BASE -> 0xFF4488FF; case MINES -> 0xFFAA8844; case VILLAGE -> 0xFF44AA44;
            case NETHER -> 0xFFFF4444; case END -> 0xFFCC44CC; case DANGER -> 0xFFFF2222;
            case TODO -> 0xFFFFFF44; default -> 0xFF888888;
        };
    }

    /**
     * Handles a press by region, in priority order: list scrollbar, text scrollbar, list rows,
     * title box, text area. Anything else clears all focus and goes to super, where the buttons
     * receive it.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Проверяем скроллбар списка
        if (notes.size() > LIST_VIS) {
            int sbX = guiLeft + LIST_W - SCROLLBAR_W + 4;
            int sbY = guiTop + 18;
            int sbH = LIST_VIS * ENTRY_H;
            
            // A press anywhere on the track starts a drag and immediately moves the thumb's centre
            // to the pointer.
            if (mx >= sbX && mx <= sbX + SCROLLBAR_W && my >= sbY && my <= sbY + sbH) {
                draggingListScroll = true;
                updateListScrollFromMouse(my);
                return true;
            }
        }
        
        // Проверяем скроллбар текста
        List<String> lines = wrapText(editText, tW - 8);
        // These wrapped rows are reused below for text-area hit testing.
        int maxL = tH / LINE_H;
        if (lines.size() > maxL) {
            int sbX = tX + tW + 2;
            if (mx >= sbX && mx <= sbX + SCROLLBAR_W && my >= tY && my <= tY + tH) {
                draggingTextScroll = true;
                updateTextScrollFromMouse(my, lines.size(), maxL);
                return true;
            }
        }
        
        int lx = guiLeft + 4, ly = guiTop + 18;
        if (mx >= lx && mx <= lx + LIST_W - SCROLLBAR_W && my >= ly && my < ly + LIST_VIS * ENTRY_H) {
            // Row index = truncated scroll offset + pixel row: with an offset of 3 and a press 40
            // pixels below ly, 3 + 40 / 16 gives index 5. Presses below the last note are consumed
            // without changing anything.
            int idx = (int) listScrollOffset + (int) ((my - ly) / ENTRY_H);
            if (idx >= 0 && idx < notes.size()) { selIdx = idx; loadNote(notes.get(idx)); }
            return true;
        }
        
        // The title box accepts presses only in edit mode. Focusing it unfocuses the text area and
        // drops the selection.
        if (editMode && mx >= titleBox.m_252754_() && mx <= titleBox.m_252754_() + titleBox.m_5711_() && my >= titleBox.m_252907_() && my <= titleBox.m_252907_() + titleBox.m_93694_()) {
            titleBox.m_93692_(true);
            textFocused = false;
            selectionStart = -1;
            titleBox.m_6375_(mx, my, btn);
            return true;
        }
        
        if (editMode && mx >= tX && mx <= tX + tW && my >= tY && my <= tY + tH) {
            textFocused = true; titleBox.m_93692_(false); selectionStart = -1;
            // The row is the scroll offset plus the pixel row, measured from the 2-pixel top
            // padding and then bounded to existing rows.
            int cl = (int) textScrollOffset + (int) ((my - tY - 2) / LINE_H);
            cl = Math.max(0, Math.min(cl, lines.size() - 1)); 
            int co = getCharOffsetForLine(lines, cl);
            String ln = cl < lines.size() ? lines.get(cl) : ""; 
            int rx = (int) mx - tX - 4; 
            int col = ln.length();
            // The column is the first boundary whose prefix is at least as wide as the press x. If
            // "ab" is 12 pixels and "abc" is 18, a press 15 pixels in gives column 3. A press past
            // the row's end keeps the row length.
            for (int c = 0; c <= ln.length(); c++) { 
                if (f_96547_.m_92895_(ln.substring(0, c)) >= rx) { col = c; break; }
            }
            cursor = Math.min(co + col, editText.length()); 
            return true;
        }
        
        // Focus is cleared before super is called, so pressing a button also ends text or title
        // editing.
        titleBox.m_93692_(false); 
        textFocused = false; 
        selectionStart = -1;
        return super.m_6375_(mx, my, btn);
    }

    /**
     * Both drag flags are cleared on every release, whichever button it was.
     */
    @Override
    public boolean m_6348_(double mx, double my, int btn) { 
        draggingListScroll = false;
        draggingTextScroll = false;
        return super.m_6348_(mx, my, btn); 
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        if (draggingListScroll) {
            updateListScrollFromMouse(my);
            return true;
        }
        if (draggingTextScroll) {
            // While the text drag is active, the rows are re-wrapped on every drag event to get
            // the current total.
            List<String> lines = wrapText(editText, tW - 8);
            int maxL = tH / LINE_H;
            updateTextScrollFromMouse(my, lines.size(), maxL);
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    /**
     * Positions the scroll so the thumb's centre follows the pointer. With 24 notes, thumbH = 96;
     * a pointer 96 pixels down gives (96 - 48) / 96 = 0.5, so the offset becomes 0.5 * 12 = 6,
     * bounded to 0..12 by m_14036_.
     */
    private void updateListScrollFromMouse(double my) {
        int sbY = guiTop + 18;
        int sbH = LIST_VIS * ENTRY_H;
        int maxScroll = notes.size() - LIST_VIS;
        int thumbH = Math.max(20, (int)(sbH * (float)LIST_VIS / notes.size()));
        float ratio = (float)(my - sbY - thumbH / 2) / (sbH - thumbH);
        listScrollOffset = Mth.m_14036_(ratio * maxScroll, 0, maxScroll);
    }

    /**
     * Same mapping as the list, using the text area height and row counts. Callers only invoke it
     * when totalLines exceeds visibleLines, so the track is never shorter than the thumb.
     */
    private void updateTextScrollFromMouse(double my, int totalLines, int visibleLines) {
        int maxScroll = totalLines - visibleLines;
        int thumbH = Math.max(20, (int)(tH * (float)visibleLines / totalLines));
        float ratio = (float)(my - tY - thumbH / 2) / (tH - thumbH);
        textScrollOffset = Mth.m_14036_(ratio * maxScroll, 0, maxScroll);
    }

    @Override
    public boolean m_6050_(double mx, double my, double d) {
        int lx = guiLeft + 4, ly = guiTop + 18;
        // The list region here also covers the list scrollbar. The wheel moves 2 rows per unit of
        // d, and a positive d scrolls up. The event is consumed even when there is nothing to
        // scroll.
        if (mx >= lx && mx <= lx + LIST_W + 6 && my >= ly && my < ly + LIST_VIS * ENTRY_H) {
            if (notes.size() > LIST_VIS) {
                int maxScroll = notes.size() - LIST_VIS;
                listScrollOffset = Mth.m_14036_(listScrollOffset - (float)d * 2, 0, maxScroll);
            }
            return true;
        }
        // The text region includes its scrollbar's width, so wheeling over the bar also scrolls
        // the text.
        if (mx >= tX && mx <= tX + tW + SCROLLBAR_W && my >= tY && my <= tY + tH) {
            List<String> lines = wrapText(editText, tW - 8);
            int maxL = tH / LINE_H;
            if (lines.size() > maxL) {
                int maxScroll = lines.size() - maxL;
                textScrollOffset = Mth.m_14036_(textScrollOffset - (float)d * 2, 0, maxScroll);
            }
            return true;
        }
        return super.m_6050_(mx, my, d);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mod) {
        // Escape is checked before any focus test, so it takes effect even while the title or text
        // is being edited.
        if (key == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        if (titleBox.m_93696_()) return titleBox.m_7933_(key, scan, mod);
        
        // While the text area is focused in edit mode, every key is consumed here, including
        // unhandled ones, so none reach super.
        if (editMode && textFocused) {
            // A together with the m_96637_ modifier selects the whole text: the anchor goes to 0
            // and the cursor to the end.
            if (key == GLFW.GLFW_KEY_A && Screen.m_96637_()) {
                selectionStart = 0;
                cursor = editText.length();
                return true;
            }
            
            // Passes the selected substring to m_90911_. Without a non-empty selection nothing is
            // passed, but the key is still consumed.
            if (key == GLFW.GLFW_KEY_C && Screen.m_96637_()) {
                if (selectionStart >= 0 && selectionStart != cursor) {
                    int start = Math.min(selectionStart, cursor);
                    int end = Math.max(selectionStart, cursor);
                    String selected = editText.substring(start, end);
                    Minecraft.m_91087_().f_91068_.m_90911_(selected);
                }
                return true;
            }
            
            if (key == GLFW.GLFW_KEY_V && Screen.m_96637_()) {
                String clipboard = Minecraft.m_91087_().f_91068_.m_90876_();
                if (clipboard != null && !clipboard.isEmpty()) {
                    deleteSelection();
                    // The limit is checked after the selection has been removed, so replaced text
                    // does not count toward it. A paste that would exceed 4096 characters inserts
                    // nothing.
                    if (editText.length() + clipboard.length() <= 4096) {
                        editText = editText.substring(0, cursor) + clipboard + editText.substring(cursor);
                        cursor += clipboard.length();
                        ensureCursorVisible();
                    }
                }
                return true;
            }
            
            // Same as the copy branch, then removes the selected range.
            if (key == GLFW.GLFW_KEY_X && Screen.m_96637_()) {
                if (selectionStart >= 0 && selectionStart != cursor) {
                    int start = Math.min(selectionStart, cursor);
                    int end = Math.max(selectionStart, cursor);
                    String selected = editText.substring(start, end);
                    Minecraft.m_91087_().f_91068_.m_90911_(selected);
                    deleteSelection();
                }
                return true;
            }
            
            // Removes a non-empty selection, or else the character before the cursor. At offset 0
            // with no selection it does nothing.
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                if (selectionStart >= 0 && selectionStart != cursor) {
                    deleteSelection();
                } else if (cursor > 0) {
                    editText = editText.substring(0, cursor - 1) + editText.substring(cursor);
                    cursor--;
                    ensureCursorVisible();
                }
                return true;
            }
            
            // The cursor does not move when deleting forward, so no scroll adjustment is needed.
            if (key == GLFW.GLFW_KEY_DELETE) {
                if (selectionStart >= 0 && selectionStart != cursor) {
                    deleteSelection();
                } else if (cursor < editText.length()) {
                    editText = editText.substring(0, cursor) + editText.substring(cursor + 1);
                }
                return true;
            }
            
            // While m_96638_ holds, the anchor is set only on the first move, so repeated presses
            // extend one selection. Otherwise the selection is dropped and the caret still moves
            // one character.
            if (key == GLFW.GLFW_KEY_LEFT) {
                if (Screen.m_96638_()) {
                    if (selectionStart < 0) selectionStart = cursor;
                } else {
                    selectionStart = -1;
                }
                
                if (cursor > 0) { 
                    cursor--; 
                    ensureCursorVisible(); 
                }
                return true;
            }
            
            if (key == GLFW.GLFW_KEY_RIGHT) {
                if (Screen.m_96638_()) {
                    if (selectionStart < 0) selectionStart = cursor;
                } else {
                    selectionStart = -1;
                }
                
                if (cursor < editText.length()) { 
                    cursor++; 
                    ensureCursorVisible(); 
                }
                return true;
            }
            
            // Up and down use the same anchor rule as the horizontal keys, then move by wrapped
            // row through moveCursorVertical.
            if (key == GLFW.GLFW_KEY_UP) {
                if (Screen.m_96638_()) {
                    if (selectionStart < 0) selectionStart = cursor;
                } else {
                    selectionStart = -1;
                }
                
                moveCursorVertical(-1);
                return true;
            }
            
            if (key == GLFW.GLFW_KEY_DOWN) {
                if (Screen.m_96638_()) {
                    if (selectionStart < 0) selectionStart = cursor;
                } else {
                    selectionStart = -1;
                }
                
                moveCursorVertical(1);
                return true;
            }
            
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                deleteSelection();
                // The test is < 4096, so the text after the newline is at most 4096 characters.
                // The selection is removed first even when the insert is refused.
                if (editText.length() < 4096) { 
                    editText = editText.substring(0, cursor) + "\n" + editText.substring(cursor); 
                    cursor++; 
                    ensureCursorVisible(); 
                }
                return true;
            }
            
            if (key == GLFW.GLFW_KEY_HOME) {
                if (Screen.m_96638_()) {
                    if (selectionStart < 0) selectionStart = cursor;
                } else {
                    selectionStart = -1;
                }
                
                // Home works on newline-separated lines, not wrapped rows. For "ab\ncd" with the
                // cursor at 5, lastIndexOf('\n', 4) is 2, so the cursor goes to 3. At offset 0 the
                // search from -1 returns -1, giving 0. No scroll adjustment follows.
                int lineStart = editText.lastIndexOf('\n', cursor - 1) + 1;
                cursor = lineStart;
                return true;
            }
            
            if (key == GLFW.GLFW_KEY_END) {
                if (Screen.m_96638_()) {
                    if (selectionStart < 0) selectionStart = cursor;
                } else {
                    selectionStart = -1;
                }
                
                // End moves to the next newline, or to the text end when none follows.
                int lineEnd = editText.indexOf('\n', cursor);
                cursor = lineEnd < 0 ? editText.length() : lineEnd;
                return true;
            }
            
            return true;
        }
        return super.m_7933_(key, scan, mod);
    }

    /**
     * Does nothing without a non-empty selection, which is why insert paths can call it
     * unconditionally before inserting.
     */
    private void deleteSelection() {
        if (selectionStart >= 0 && selectionStart != cursor) {
            int start = Math.min(selectionStart, cursor);
            int end = Math.max(selectionStart, cursor);
            editText = editText.substring(0, start) + editText.substring(end);
            cursor = start;
            selectionStart = -1;
            ensureCursorVisible();
        }
    }

    /**
     * Keeps the column as a character count, not a pixel position, limited to the target row's
     * length. Column 7 moving onto a 4-character row becomes column 4. Moving past the first or
     * last row stays on that row.
     */
    private void moveCursorVertical(int dir) {
        List<String> lines = wrapText(editText, tW - 8); 
        int[] lc = getCursorLC(lines);
        int newLine = Mth.m_14045_(lc[0] + dir, 0, lines.size() - 1);
        int charOff = getCharOffsetForLine(lines, newLine); 
        int col = Math.min(lc[1], lines.get(newLine).length());
        cursor = charOff + col;
        ensureCursorVisible();
    }

    /**
     * Scrolls by the least amount that brings the caret row into view. With 12 visible rows, an
     * offset of 0 and the caret on row 15, the offset becomes 15 - 12 + 1 = 4.
     */
    private void ensureCursorVisible() {
        List<String> lines = wrapText(editText, tW - 8); 
        int[] lc = getCursorLC(lines); 
        int maxL = tH / LINE_H;
        
        if (lc[0] < textScrollOffset) textScrollOffset = lc[0];
        else if (lc[0] >= textScrollOffset + maxL) textScrollOffset = lc[0] - maxL + 1;
    }

    @Override
    public boolean m_5534_(char c, int mod) {
        if (titleBox.m_93696_()) return titleBox.m_5534_(c, mod);
        // Characters below 32 are ignored here, so newlines only enter through the Enter key. The
        // length test runs before any selection is removed.
        if (editMode && textFocused && c >= 32 && editText.length() < 4096) {
            deleteSelection();
            editText = editText.substring(0, cursor) + c + editText.substring(cursor); 
            cursor++; 
            ensureCursorVisible(); 
            return true;
        }
        return super.m_5534_(c, mod);
    }

    @Override
    public boolean m_7043_() { return false; }
}

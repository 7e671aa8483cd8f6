/*
 * Shows a read-only, scrollable list of death notes in a fixed 340 by 220 panel, five 36-pixel
 * rows at a time. m_7856_ derives guiLeft and guiTop, and every draw and hit test is offset from
 * them. scrollOffset is shared by wheel scrolling and scrollbar dragging. draggingScroll is set
 * when a press lands on the scrollbar track and cleared on release; while it is set, drag events
 * move the offset.
 */
package com.example.adventurenotes.client.screen;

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
 * Death Log with scrollable death list.
 */
public class DeathLogScreen extends Screen {

    private static final int GUI_WIDTH = 340;
    private static final int GUI_HEIGHT = 220;
    private static final int ENTRY_HEIGHT = 36;
    private static final int VISIBLE_ENTRIES = 5;
    private static final int SCROLLBAR_W = 8;

    private final List<NoteEntry> deaths;

    private int guiLeft, guiTop;

    /**
     * Fractional index of the first visible row; rendering truncates it with an int cast, so 2.7
     * shows rows 2 through 6.
     */
    private float scrollOffset = 0f;
    private boolean draggingScroll = false;

    public DeathLogScreen(List<NoteEntry> deaths) {
        super(Component.m_237115_("screen.adventurenotes.death_log"));
        this.deaths = new ArrayList<>(deaths);
    }

    @Override
    protected void m_7856_() {
        guiLeft = (this.f_96543_ - GUI_WIDTH) / 2;
        guiTop = (this.f_96544_ - GUI_HEIGHT) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        g.m_280509_(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, 0xEE000000);
        g.m_280509_(guiLeft + 2, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + GUI_HEIGHT - 2, 0xFF1A0A0A);
        g.m_280653_(f_96547_, this.f_96539_, guiLeft + GUI_WIDTH / 2, guiTop - 11, 0xFFFF4444);

        // With an empty list, the count line, the rows and the scrollbar are all skipped in favour
        // of a centered placeholder.
        if (deaths.isEmpty()) {
            g.m_280653_(f_96547_,
                    Component.m_237115_("gui.adventurenotes.no_deaths"),
                    guiLeft + GUI_WIDTH / 2, guiTop + GUI_HEIGHT / 2, 0xFF888888);
        } else {
            g.m_280614_(f_96547_,
                    Component.m_237110_("gui.adventurenotes.total_deaths", deaths.size()),
                    guiLeft + 8, guiTop + 8, 0xFFAA6666, false);

            renderDeathList(g, mouseX, mouseY);
            renderScrollbar(g, mouseX, mouseY);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderDeathList(GuiGraphics g, int mouseX, int mouseY) {
        int startY = guiTop + 24;
        int listW = GUI_WIDTH - SCROLLBAR_W - 16;
        // A new formatter is built every frame and uses the JVM's default time zone, so the same
        // timestamp can display differently on another client.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        int scroll = (int) scrollOffset;

        // Stops after five rows or at the end of the list, whichever comes first; with 3 deaths,
        // only three rows are drawn.
        for (int i = 0; i < VISIBLE_ENTRIES && (scroll + i) < deaths.size(); i++) {
            int idx = scroll + i;
            NoteEntry d = deaths.get(idx);
            int ey = startY + i * ENTRY_HEIGHT;

            g.m_280509_(guiLeft + 6, ey, guiLeft + 6 + listW, ey + ENTRY_HEIGHT - 2, 0xFF2A1515);
            g.m_280509_(guiLeft + 6, ey, guiLeft + 9, ey + ENTRY_HEIGHT - 2, 0xFFFF2222);

            g.m_280056_(f_96547_, d.getTitle(), guiLeft + 14, ey + 3, 0xFFFFAAAA, false);

            String coords = "XYZ: " + d.getX() + ", " + d.getY() + ", " + d.getZ();
            g.m_280056_(f_96547_, coords, guiLeft + 14, ey + 14, 0xFF88FF88, false);

            String date = sdf.format(new Date(d.getCreatedTime()));
            g.m_280056_(f_96547_, date,
                    guiLeft + listW - f_96547_.m_92895_(date), ey + 3, 0xFF666666, false);

            // Only the "minecraft:" text is removed; other namespaces display in full, so
            // "minecraft:the_nether" shows as "the_nether".
            String dim = d.getDimension().replace("minecraft:", "");
            g.m_280056_(f_96547_, "[" + dim + "]", guiLeft + 14, ey + 25, 0xFF888888, false);
        }
    }

    private void renderScrollbar(GuiGraphics g, int mouseX, int mouseY) {
        // Five or fewer deaths fit without scrolling. Returning here also keeps maxScroll, which
        // is used as a divisor below, above zero.
        if (deaths.size() <= VISIBLE_ENTRIES) return;
        int sbX = guiLeft + GUI_WIDTH - SCROLLBAR_W - 2;
        int sbY = guiTop + 24;
        int sbH = GUI_HEIGHT - 40;

        g.m_280509_(sbX, sbY, sbX + SCROLLBAR_W, sbY + sbH, 0xFF222222);

        int maxScroll = deaths.size() - VISIBLE_ENTRIES;
        // The thumb is proportional to the visible share, with a 20-pixel floor: 10 deaths give
        // 180 * 5 / 10 = 90, while 60 deaths give 15, which is raised to 20.
        int thumbH = Math.max(20, sbH * VISIBLE_ENTRIES / deaths.size());
        // The thumb travels the track minus its own height. With 10 deaths (maxScroll 5, thumb 90)
        // and scrollOffset 2.5, it sits 0.5 * 90 = 45 pixels down.
        int thumbY = sbY + (int) (scrollOffset / maxScroll * (sbH - thumbH));

        boolean hovering = mouseX >= sbX && mouseX <= sbX + SCROLLBAR_W
                && mouseY >= thumbY && mouseY <= thumbY + thumbH;
        int thumbColor = (draggingScroll || hovering) ? 0xFFBB6666 : 0xFFAA4444;
        g.m_280509_(sbX + 1, thumbY, sbX + SCROLLBAR_W - 1, thumbY + thumbH, thumbColor);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (deaths.size() > VISIBLE_ENTRIES) {
            int sbX = guiLeft + GUI_WIDTH - SCROLLBAR_W - 2;
            int sbY = guiTop + 24;
            int sbH = GUI_HEIGHT - 40;
            // Any press on the track, not only on the thumb, starts a drag and moves the thumb to
            // the cursor. This geometry must match renderScrollbar.
            if (mouseX >= sbX && mouseX <= sbX + SCROLLBAR_W && mouseY >= sbY && mouseY <= sbY + sbH) {
                draggingScroll = true;
                updateScrollFromMouse(mouseY);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingScroll) { updateScrollFromMouse(mouseY); return true; }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    private void updateScrollFromMouse(double mouseY) {
        int sbY = guiTop + 24;
        int sbH = GUI_HEIGHT - 40;
        int maxScroll = deaths.size() - VISIBLE_ENTRIES;
        int thumbH = Math.max(20, sbH * VISIBLE_ENTRIES / deaths.size());
        // The thumb's centre follows the cursor. With 10 deaths the thumb is 90 pixels, so a
        // cursor 45 pixels below the track top gives ratio 0, and one 135 pixels below gives ratio
        // 1, which is scroll 5.
        float ratio = (float) (mouseY - sbY - thumbH / 2.0) / (sbH - thumbH);
        scrollOffset = Mth.m_14036_(ratio * maxScroll, 0, maxScroll);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (deaths.size() > VISIBLE_ENTRIES) {
            int maxScroll = deaths.size() - VISIBLE_ENTRIES;
            // Each wheel unit moves two rows; a positive delta moves toward the start of the list.
            scrollOffset = Mth.m_14036_(scrollOffset - (float) delta * 2f, 0, maxScroll);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() { return false; }
}

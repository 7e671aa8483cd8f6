package com.example.adventurenotes.common.note;

import java.util.Locale;

/**
 * The category of a note; the journal cycles through them in this order.
 */
public enum NoteCategory {
    GENERAL,
    BASE,
    MINES,
    VILLAGE,
    NETHER,
    END,
    DANGER,
    TODO;

    public String getTranslationKey() {
        return "category.adventurenotes." + name().toLowerCase(Locale.ROOT);
    }
}

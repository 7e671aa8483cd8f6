/*
 * Defines the two key mappings, J for the journal and O for the death log, under one shared
 * category key and limited to KeyConflictContext.IN_GAME.
 */
package com.example.adventurenotes.client.key;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class ModKeyBindings {

    /**
     * The first argument is the translation key for the mapping's name.
     */
    public static final KeyMapping OPEN_JOURNAL = new KeyMapping(
            "key.adventurenotes.open_journal",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            "key.categories.adventurenotes"
    );

    public static final KeyMapping OPEN_DEATH_LOG = new KeyMapping(
            "key.adventurenotes.open_death_log",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_O,
            "key.categories.adventurenotes"
    );
}

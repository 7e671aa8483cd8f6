/*
 * Registers two items on a DeferredRegister for Forge's item registry: adventure_notes as an
 * AdventureNotesItem and sealed_journal as a SealedJournalItem, each built with m_41487_(1). The
 * RegistryObject fields resolve only after registration has run; calling get() before that fails.
 */
package com.example.adventurenotes.registry;

import com.example.adventurenotes.AdventureNotesMod;
import com.example.adventurenotes.common.item.AdventureNotesItem;
import com.example.adventurenotes.common.item.SealedJournalItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, AdventureNotesMod.MOD_ID);

    public static final RegistryObject<Item> ADVENTURE_NOTES = ITEMS.register("adventure_notes",
            () -> new AdventureNotesItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SEALED_JOURNAL = ITEMS.register("sealed_journal",
            () -> new SealedJournalItem(new Item.Properties().m_41487_(1)));
}

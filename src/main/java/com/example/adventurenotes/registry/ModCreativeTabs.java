/*
 * Declares the mod's single creative tab on a DeferredRegister for creative tabs, titled with
 * itemGroup.adventurenotes and listing only ADVENTURE_NOTES. Icon and contents are lambdas, so
 * ModItems.ADVENTURE_NOTES.get() runs only when the tab calls them, not when this class loads.
 */
package com.example.adventurenotes.registry;

import com.example.adventurenotes.AdventureNotesMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, AdventureNotesMod.MOD_ID);

    // A Sealed Journal only comes from sealing notes, so the tab lists the journal alone
    public static final RegistryObject<CreativeModeTab> ADVENTURE_NOTES_TAB = CREATIVE_TABS.register("adventurenotes",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.adventurenotes"))
                    .m_257737_(() -> ModItems.ADVENTURE_NOTES.get().m_7968_())
                    .m_257501_((parameters, output) -> output.m_246326_(ModItems.ADVENTURE_NOTES.get()))
                    .m_257652_());
}

/*
 * Bootstraps the mod when the loader constructs it. It attaches the item and creative-tab deferred
 * registers to the mod event bus and queues network initialisation during common setup. It also
 * subscribes the static handlers of PlayerEvents to the global Forge bus.
 */
package com.example.adventurenotes;

import com.example.adventurenotes.common.event.PlayerEvents;
import com.example.adventurenotes.common.network.NetworkHandler;
import com.example.adventurenotes.registry.ModCreativeTabs;
import com.example.adventurenotes.registry.ModItems;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(AdventureNotesMod.MOD_ID)
public class AdventureNotesMod {

    public static final String MOD_ID = "adventurenotes";
    public static final Logger LOGGER = LogManager.getLogger();

    public AdventureNotesMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.CREATIVE_TABS.register(modBus);

        modBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(PlayerEvents.class);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // NetworkHandler.init goes through enqueueWork rather than being called directly, so it
        // runs on the main thread after the parallel setup phase instead of on a worker thread.
        event.enqueueWork(NetworkHandler::init);
    }
}

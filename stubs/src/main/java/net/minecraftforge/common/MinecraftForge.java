// Stand-in for Forge 47's net.minecraftforge.common.MinecraftForge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new EventBus();

    // a new game starts with a new bus
    public static void reset() {
        EVENT_BUS = new EventBus();
    }
}

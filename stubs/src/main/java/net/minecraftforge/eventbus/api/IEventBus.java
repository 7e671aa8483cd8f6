// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    // registers a class's static @SubscribeEvent methods, each for its parameter's event type
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    // hands the event to every listener whose event type it is
    boolean post(Event event);
}

// Stand-in for Forge 47's net.minecraftforge.registries.RegistryObject: a registry entry looked up by its name.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<? extends Registry<? super T>> registryKey;
    private final ResourceLocation name;

    RegistryObject(ResourceKey<? extends Registry<? super T>> registryKey, ResourceLocation name) {
        this.registryKey = registryKey;
        this.name = name;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the name up on every call; Forge's keeps the value it was handed.
        T value = (T) Registry.get((ResourceKey<Registry<Object>>) registryKey).get(name);
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}

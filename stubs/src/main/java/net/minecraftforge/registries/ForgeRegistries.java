// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * Knows only its key here.
     */
    public static final IForgeRegistry<Item> ITEMS = () -> Registries.ITEM;
}

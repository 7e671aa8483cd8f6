// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: an NBT value that carries its type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}

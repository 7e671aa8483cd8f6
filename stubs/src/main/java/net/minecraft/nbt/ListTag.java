// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag: a list of tags of one type (type id 9).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    @Override
    public byte getId() {
        return 9;
    }

    // the type id of the elements, 0 while empty
    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}

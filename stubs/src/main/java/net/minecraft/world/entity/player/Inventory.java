// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: 36 slots, 0-8 the hotbar.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public int f_35977_;

    public ItemStack m_8020_(int slot) {
        return f_35974_.get(slot);
    }

    public int m_6643_() {
        return f_35974_.size();
    }

    // merges into stacks of the same item and tag, then takes the first free slot; false when it does not fit
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack s : f_35974_) {
            if (stack.m_41619_()) return true;
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && Objects.equals(s.m_41783_(), stack.m_41783_())) {
                int moved = Math.min(stack.m_41613_(), s.m_41720_().getMaxStackSize() - s.m_41613_());
                s.setCount(s.m_41613_() + moved);
                stack.setCount(stack.m_41613_() - moved);
            }
        }
        if (stack.m_41619_()) return true;
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: a player with an inventory, the
// main hand being the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private ItemStack offhand = ItemStack.f_41583_;

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.f_35977_) : offhand;
    }

    // the stack lands in the level as an item entity
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (!stack.m_41619_()) m_9236_().droppedItems.add(stack);
    }

    public abstract void m_5661_(Component message, boolean actionBar);
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionResultHolder: the result of using an item.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {

    // swings on the client, consumes on the server
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource: what killed an entity. The game
// words each cause in its language; the stand-in is handed the cause's words.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final String cause;

    public DamageSource(String cause) {
        this.cause = cause;
    }

    public Component m_6157_(LivingEntity entity) {
        return Component.m_237113_(entity.m_7755_().getString() + " " + cause);
    }
}

// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: translatable, literal and empty text.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, null);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, null, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, text);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    String getString();
}

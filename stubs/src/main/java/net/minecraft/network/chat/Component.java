// Stand-in for Minecraft's Component: text that resolves translation keys.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
}

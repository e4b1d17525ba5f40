// Stand-in for Minecraft's MutableComponent: a translation key and its arguments (styles are not kept).
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) { return this; }

    /** Resolves the key from the loaded lang files; the arguments fill its %s places, as in the game. */
    @Override public String getString() {
        return String.format(Language.getInstance().getOrDefault(key), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}

// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;
import net.minecraft.locale.*;

public class MutableComponent implements Component {
    private final String key, text;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }

    /** Resolves the key from the loaded lang files; the arguments fill its %s places, as in the game. */
    @Override public String getString() {
        if (key == null) return text;
        return String.format(Language.getInstance().getOrDefault(key), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}

// Stand-in for Minecraft's MutableComponent. A translatable one resolves its key through the
// language files on the class path when its text is read; a key with no entry reads as itself.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        Object[] text = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            text[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        // String.format throws on a bad pattern; Minecraft falls back to the unformatted text.
        return String.format(Language.getInstance().getOrDefault(key), text);
    }

    @Override
    public String toString() {
        return getString();
    }
}

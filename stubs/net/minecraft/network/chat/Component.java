// Stand-in for Minecraft 1.20.1's Component: literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, false); }
    public static Component m_237115_(String key) { return new Component(key, true); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, true, args); }
    public static Component m_237119_() { return m_237113_(""); }

    /** Stand-in: the translation key (or the literal text) and its arguments. */
    public String key() { return text; }
    public Object[] args() { return args; }

    public String getString() {
        // String.format throws on a bad pattern; the game parses only %s forms and shows the key
        // instead.
        return translatable ? String.format(Language.m_128107_().m_6834_(text), args) : text;
    }

    @Override public String toString() { return getString(); }
}

// Stand-in for Minecraft's Component: literal or translated text with appended parts.
package net.minecraft.network.chat;

public interface Component {
    /** Resolves translation keys through the lang files, then joins the appended parts. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent empty() {
        return literal("");
    }
}

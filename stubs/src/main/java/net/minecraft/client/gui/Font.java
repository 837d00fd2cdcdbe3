// Stand-in for Minecraft's Font: a small AWT monospaced font that measures and draws GUI text.
package net.minecraft.client.gui;

import java.awt.Canvas;
import java.awt.FontMetrics;

public final class Font {
    public final int lineHeight = 9;
    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new Canvas().getFontMetrics(awtFont);

    public int width(String text) {
        return metrics.stringWidth(text);
    }

    java.awt.Font awtFont() {
        return awtFont;
    }

    int ascent() {
        return metrics.getAscent();
    }
}

// Stand-in for Mojang's Window: pixel size, GUI scale and the keys the host holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    /** The smallest GUI area, in scaled units, that the automatic scale keeps. */
    private static final int MIN_GUI_WIDTH = 320;
    private static final int MIN_GUI_HEIGHT = 240;

    private final Set<Integer> heldKeys = new HashSet<>();
    private int width;
    private int height;
    private double guiScale;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        this.guiScale = calculateScale(0, false);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }

    /**
     * The largest scale that still leaves the minimum GUI area, capped at the chosen scale unless
     * that is 0 (automatic). A forced Unicode font needs an even scale.
     */
    public int calculateScale(int chosenScale, boolean forceUnicode) {
        int scale = 1;
        while ((chosenScale == 0 || scale < chosenScale)
                && width / (scale + 1) >= MIN_GUI_WIDTH && height / (scale + 1) >= MIN_GUI_HEIGHT) {
            scale++;
        }
        return forceUnicode && scale % 2 != 0 ? scale + 1 : scale;
    }

    public boolean isKeyHeld(int key) {
        return heldKeys.contains(key);
    }

    public void setKeyHeld(int key, boolean held) {
        if (held) {
            heldKeys.add(key);
        } else {
            heldKeys.remove(key);
        }
    }
}

// Stand-in for Mojang's InputConstants: key types, control-key codes and the held-key query.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int KEY_LCONTROL = GLFW.GLFW_KEY_LEFT_CONTROL;
    public static final int KEY_RCONTROL = GLFW.GLFW_KEY_RIGHT_CONTROL;

    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyHeld(key);
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}

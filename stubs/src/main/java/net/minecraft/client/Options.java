// Stand-in for Minecraft's Options: the field of view and the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public final class Options {
    private static final int DEFAULT_FOV = 70;

    private final OptionInstance<Integer> fov = new OptionInstance<>(DEFAULT_FOV);
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    /** The vertical field of view in degrees. */
    public OptionInstance<Integer> fov() {
        return fov;
    }
}

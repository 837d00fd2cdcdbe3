// Stand-in for Minecraft's HolderLookup; recipes take a Provider when they assemble.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}

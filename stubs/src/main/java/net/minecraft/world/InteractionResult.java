// Stand-in for Minecraft's InteractionResult, only the outcomes used here.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}

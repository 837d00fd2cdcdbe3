// Stand-in for Minecraft's BlockPos: the corner of a unit block.
package net.minecraft.core;

import net.minecraft.world.phys.AABB;

public record BlockPos(int x, int y, int z) {
    public AABB box() {
        return new AABB(x, y, z, x + 1, y + 1, z + 1);
    }
}

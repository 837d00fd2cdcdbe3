// Stand-in for Minecraft's Enemy marker: hostile mobs implement it.
package net.minecraft.world.entity.monster;

public interface Enemy {
}

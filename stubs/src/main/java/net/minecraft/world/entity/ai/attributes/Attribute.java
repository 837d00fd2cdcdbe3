// Stand-in for Minecraft's Attribute: a named stat that item modifiers add to.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId) {
}

// Stand-in for Minecraft's ItemLore: the tooltip lines, raw and styled.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines, List<Component> styledLines) {
}

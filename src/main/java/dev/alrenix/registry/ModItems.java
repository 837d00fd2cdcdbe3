/*
 * Registers the mod's two items under the alrenix namespace. One is a recon item that stacks to
 * 64. The other is the pilot helmet, which takes its armor stats from the pilot material and
 * carries a gray translated lore line as a default component on its stacks.
 */
package dev.alrenix.registry;

import dev.alrenix.item.ReconItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.ArmorType;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("alrenix");

    public static final DeferredItem<ReconItem> RECON = ITEMS.registerItem("recon", ReconItem::new,
            properties -> properties.stacksTo(64));

    public static final DeferredItem<Item> PILOT_HELMET = ITEMS.registerItem("pilot_helmet", Item::new,
            properties -> {
                final Component tooltip = Component.translatable("item.alrenix.pilot_helmet.tooltip")
                        .withStyle(ChatFormatting.GRAY);
                // The same styled line is passed as both lore lists, so the plain and styled forms
                // always match.
                final ItemLore lore = new ItemLore(List.of(tooltip), List.of(tooltip));

                // Armor values come from the pilot material, and its asset key decides how the
                // helmet renders when worn.
                return properties.humanoidArmor(PilotArmorMaterials.PILOT, ArmorType.HELMET)
                        .component(DataComponents.LORE, lore);
            });

    private ModItems() {
    }
}

// Stand-in for Minecraft's Items: only the vanilla items the recipe and the runs need, registered as they load.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;

public final class Items {
    /**
     * AIR and GLASS_PANE are plain items here; Minecraft registers them as the item forms of their
     * blocks.
     */
    public static final Item AIR = register("air", properties -> properties);
    public static final Item DIAMOND = register("diamond", properties -> properties);
    public static final Item GLASS_PANE = register("glass_pane", properties -> properties);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", properties -> properties.humanoidArmor(ArmorMaterials.DIAMOND, ArmorType.HELMET));

    private Items() {
    }

    private static Item register(String name, UnaryOperator<Item.Properties> properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(properties.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)))));
    }
}

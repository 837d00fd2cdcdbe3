// Stand-in for Minecraft's Item: stack size, durability, attribute modifiers and components from its Properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final ResourceKey<Item> id;
    private final int maxStackSize;
    private final int maxDamage;
    private final ItemAttributeModifiers modifiers;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new IllegalStateException("Item id not set");
        }
        this.id = properties.id;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.modifiers = properties.modifiers;
        this.components = Map.copyOf(properties.components);
    }

    /**
     * This stub always passes, even for items with an equippable component, while Minecraft's
     * default use would equip them.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        return "item." + id.location().getNamespace() + "." + id.location().getPath();
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    ItemAttributeModifiers getAttributeModifiers() {
        return modifiers;
    }

    <T> T getComponent(DataComponentType<T> type) {
        @SuppressWarnings("unchecked")
        T value = (T) components.get(type);
        return value;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return id.location().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private int maxDamage;
        private ItemAttributeModifiers modifiers = ItemAttributeModifiers.EMPTY;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** A damageable item stacks to one. */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        /** The material's durability, defence and toughness for this piece, worn in its slot. */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            // This stub gives armour only defence, toughness, durability and the equippable
            // component, while Minecraft's humanoid armour also gets knockback resistance,
            // enchantability and a repair ingredient.
            modifiers = new ItemAttributeModifiers(List.of(
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR, material.defense().get(type), type.getSlot()),
                    new ItemAttributeModifiers.Entry(Attributes.ARMOR_TOUGHNESS, material.toughness(), type.getSlot())));
            return durability(type.getDurability(material.durability()))
                    .component(DataComponents.EQUIPPABLE, new Equippable(type.getSlot(), material.assetId()));
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}

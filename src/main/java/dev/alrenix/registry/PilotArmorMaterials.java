/*
 * Defines the pilot armor material by copying each of diamond's stats and pairing them with the
 * mod's own equipment asset key.
 */
package dev.alrenix.registry;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class PilotArmorMaterials {
    /**
     * Built on the equipment-asset root, so this key names an equipment asset rather than an item.
     */
    public static final ResourceKey<EquipmentAsset> PILOT_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.fromNamespaceAndPath("alrenix", "pilot_helmet"));

    private PilotArmorMaterials() {
    }

    /**
     * This field must stay above PILOT, because static fields initialize in textual order and
     * PILOT's initializer reads it.
     */
    private static final ArmorMaterial DIAMOND = ArmorMaterials.DIAMOND;

    /**
     * Every diamond stat is copied. Only the equipment asset differs, so the helmet renders with
     * alrenix:pilot_helmet.
     */
    public static final ArmorMaterial PILOT = new ArmorMaterial(
            DIAMOND.durability(),
            DIAMOND.defense(),
            DIAMOND.enchantmentValue(),
            DIAMOND.equipSound(),
            DIAMOND.toughness(),
            DIAMOND.knockbackResistance(),
            DIAMOND.repairIngredient(),
            PILOT_ASSET
    );
}

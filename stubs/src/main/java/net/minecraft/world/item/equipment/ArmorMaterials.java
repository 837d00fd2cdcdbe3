// Stand-in for Minecraft's ArmorMaterials, only diamond, with the game's diamond values.
package net.minecraft.world.item.equipment;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;

public final class ArmorMaterials {
    /**
     * The game's defence map also has a BODY entry, which this stub's ArmorType lacks.
     */
    public static final ArmorMaterial DIAMOND = new ArmorMaterial(33,
            Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3),
            10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, 0.0F,
            new TagKey<>(Identifier.withDefaultNamespace("repairs_diamond_armor")), EquipmentAssets.DIAMOND);

    private ArmorMaterials() {
    }
}

// Stand-in for Minecraft's SoundEvents, only those the mod and the armour materials use.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ARROW_SHOOT = new SoundEvent(Identifier.withDefaultNamespace("entity.arrow.shoot"));
    public static final SoundEvent ARMOR_EQUIP_DIAMOND = new SoundEvent(Identifier.withDefaultNamespace("item.armor.equip_diamond"));

    private SoundEvents() {
    }
}

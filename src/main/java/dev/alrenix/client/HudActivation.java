/*
 * Treats the mod as active only when a non-null local player wears the pilot helmet in the head
 * slot; a null player gives false.
 */
package dev.alrenix.client;

import dev.alrenix.registry.ModItems;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class HudActivation {
    private HudActivation() {
    }

    public static boolean isActive(@Nullable LocalPlayer player) {
        if (player == null) {
            return false;
        }
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        return head.is(ModItems.PILOT_HELMET.get());
    }
}

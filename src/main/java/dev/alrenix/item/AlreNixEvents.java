/*
 * Cuts fly-into-wall damage to 40 percent for any living entity whose head slot holds the pilot
 * helmet, while every other damage type, and any entity without the helmet, passes through
 * unchanged.
 */
package dev.alrenix.item;

import dev.alrenix.registry.ModItems;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Reduces fly-into-wall damage taken by entities wearing the Pilot Helmet.
 */
public final class AlreNixEvents {

    private static final float KINETIC_DAMAGE_MULTIPLIER = 0.4f;

    private AlreNixEvents() {
    }

    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        if (!event.getSource().is(DamageTypes.FLY_INTO_WALL)) {
            return;
        }
        if (!event.getEntity().getItemBySlot(EquipmentSlot.HEAD).is(ModItems.PILOT_HELMET.get())) {
            return;
        }

        // Scales the current new damage rather than the original amount, so earlier changes are
        // kept; for example, 10 damage becomes 4.
        event.setNewDamage(event.getNewDamage() * KINETIC_DAMAGE_MULTIPLIER);
    }

}

/*
 * Checks that the pilot helmet cuts only fly-into-wall damage. The server player takes a ten-point
 * hit of each damage type while wearing each head item, and the test reads how much health was
 * lost.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.StandInGame.MC;

import dev.alrenix.registry.ModItems;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DamageTest extends InGameTest {
    private static float damageTaken(ItemStack head, ResourceKey<DamageType> type) {
        // Health is reset to 20 before each hit, so the loss is 20 minus what remains.
        MC.serverPlayer.setHealth(20.0F);
        MC.serverPlayer.setItemSlot(EquipmentSlot.HEAD, head);
        MC.serverPlayer.hurt(new DamageSource(type), 10.0F);
        return 20.0F - MC.serverPlayer.getHealth();
    }

    @Test
    void onlyFlyIntoWallDamageToAHelmetWearerIsCut() {
        // Ten points become four, a 60 percent cut; the tolerance absorbs float rounding.
        assertEquals(4.0F, damageTaken(new ItemStack(ModItems.PILOT_HELMET), DamageTypes.FLY_INTO_WALL), 1.0E-4F);
        // Fall damage, a diamond helmet or a bare head each take the full ten.
        assertEquals(10.0F, damageTaken(new ItemStack(ModItems.PILOT_HELMET), DamageTypes.FALL));
        assertEquals(10.0F, damageTaken(new ItemStack(Items.DIAMOND_HELMET), DamageTypes.FLY_INTO_WALL));
        assertEquals(10.0F, damageTaken(ItemStack.EMPTY, DamageTypes.FLY_INTO_WALL));
    }
}

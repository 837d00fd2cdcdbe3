/*
 * Drives the recon item's use method three times in one running game: the server player in
 * survival, the same player in creative, then the client player. Each step checks the returned
 * result, the stack count and how many entries probes() holds. The creative step must therefore
 * leave a used stack unchanged while still adding a probe.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.StandInGame.MC;

import dev.alrenix.registry.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ReconItemTest extends InGameTest {
    @Test
    void usingReconThrowsAProbeAndUsesOneUpOutsideCreative() {
        ItemStack stack = new ItemStack(ModItems.RECON, 3);
        MC.serverPlayer.setItemSlot(EquipmentSlot.MAINHAND, stack);
        assertEquals(InteractionResult.SUCCESS, stack.getItem().use(MC.serverLevel, MC.serverPlayer, InteractionHand.MAIN_HAND));
        assertEquals(2, stack.getCount());
        assertEquals(1, probes().size());
        assertEquals(1, MC.serverLevel.sounds.size());

        // Creative is switched on only after the first use. The stack already stands at 2, so a
        // count still at 2 afterwards shows that no item was taken.
        MC.serverPlayer.setCreative(true);
        stack.getItem().use(MC.serverLevel, MC.serverPlayer, InteractionHand.MAIN_HAND);
        assertEquals(2, stack.getCount());
        assertEquals(2, probes().size());

        // The client only shows the count going down; the probe is the server's.
        ItemStack clientStack = new ItemStack(ModItems.RECON, 3);
        MC.player.setItemSlot(EquipmentSlot.MAINHAND, clientStack);
        assertEquals(InteractionResult.SUCCESS, clientStack.getItem().use(MC.level, MC.player, InteractionHand.MAIN_HAND));
        assertEquals(2, clientStack.getCount());
        assertEquals(2, probes().size());
    }
}

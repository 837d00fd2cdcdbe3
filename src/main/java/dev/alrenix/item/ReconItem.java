package dev.alrenix.item;

import dev.alrenix.recon.ReconLauncher;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Hand-thrown recon probe. Unlike the helmet shortcut it uses no charge; the item itself is the
 * cost.
 */
public final class ReconItem extends Item {

    public ReconItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Only the server plays the sound and spawns the probe. The stack shrinks on both sides so the
     * client shows the new count at once, and consume leaves it whole in creative.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            ReconLauncher.playLaunchSound(level, player);
            ReconLauncher.spawn(level, player, stack);
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}

// Stand-in for Minecraft's CraftingRecipe, with the Recipe members it inherits.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's interface, this one does not extend Recipe, so it has no type().
 */
public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    ItemStack assemble(CraftingInput input, HolderLookup.Provider registries);

    CraftingBookCategory category();

    PlacementInfo placementInfo();

    String group();

    boolean showNotification();

    List<RecipeDisplay> display();

    RecipeSerializer<? extends CraftingRecipe> getSerializer();
}

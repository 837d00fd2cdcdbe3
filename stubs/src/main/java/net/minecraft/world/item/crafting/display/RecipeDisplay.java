// Stand-in for Minecraft's RecipeDisplay: what the recipe book shows of a shaped recipe.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record RecipeDisplay(int width, int height, List<Optional<Ingredient>> ingredients, ItemStack result) {
}

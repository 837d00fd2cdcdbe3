/*
 * Checks the top-anchored shaped recipe type in two ways: through the pilot helmet recipe taken
 * from StandInGame.RECIPES, and through a two-row pattern decoded from JSON with the serializer's
 * codec. grid builds each CraftingInput to match against, and every matches and assemble call
 * passes null as its second argument.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import dev.alrenix.recipe.ModRecipeSerializers;
import dev.alrenix.registry.ModItems;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class TopAnchoredRecipeTest extends InGameTest {
    private static final Item D = Items.DIAMOND;
    private static final Item G = Items.GLASS_PANE;

    /** A width by height grid, filled row by row; null is an empty cell. */
    private static CraftingInput grid(int width, int height, Item... cells) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < width * height; i++) {
            // Cells past the end of the varargs stay empty. For example, grid(3, 3, D, G, null, D)
            // gives D G blank on the first row, D on the second, and the rest empty.
            stacks.add(i < cells.length && cells[i] != null ? new ItemStack(cells[i]) : ItemStack.EMPTY);
        }
        return CraftingInput.of(width, height, stacks);
    }

    @Test
    void helmetRecipeCraftsTheHelmetFromTheTopRowOnly() {
        CraftingRecipe helmet = StandInGame.RECIPES.get(Identifier.fromNamespaceAndPath("alrenix", "pilot_helmet"));
        assertEquals(ModRecipeSerializers.TOP_ANCHORED_SHAPED.get(), helmet.getSerializer());
        // D G D over D blank D, placed in the top two rows, must match and assemble into the pilot
        // helmet.
        CraftingInput top = grid(3, 3, D, G, D, D, null, D);
        assertTrue(helmet.matches(top, null));
        assertTrue(helmet.assemble(top, null).is(ModItems.PILOT_HELMET.get()));
        // The same two rows moved down by one must not match, so the pattern has to start on the
        // grid's top row.
        assertFalse(helmet.matches(grid(3, 3, null, null, null, D, G, D, D, null, D), null));
    }

    @Test
    void placementsSlideAndMirrorAlongTheTopRowWithNothingElseInTheGrid() {
        CraftingRecipe recipe = ModRecipeSerializers.TOP_ANCHORED_SHAPED.get().codec().decode(JsonParser.parseString(
                "{\"pattern\": [\"DG\", \"D \"], \"key\": {\"D\": \"minecraft:diamond\", \"G\": \"minecraft:glass_pane\"},"
                        + " \"result\": {\"id\": \"minecraft:diamond\"}}").getAsJsonObject());
        // The pattern is D G over D blank. These placements match: at the left, one column to the
        // right, mirrored as G D over blank D, and mirrored again in a 2 by 2 grid.
        assertTrue(recipe.matches(grid(3, 3, D, G, null, D), null));
        assertTrue(recipe.matches(grid(3, 3, null, D, G, null, D), null));
        assertTrue(recipe.matches(grid(3, 3, G, D, null, null, D), null));
        assertTrue(recipe.matches(grid(2, 2, G, D, null, D), null));
        // These fail: a stray diamond in the bottom-right cell, a second-row D under G, a 3 by 1
        // grid with room for one row, and a 1 by 3 grid with room for one column.
        assertFalse(recipe.matches(grid(3, 3, D, G, null, D, null, null, null, null, D), null));
        assertFalse(recipe.matches(grid(3, 3, D, G, null, null, D), null));
        assertFalse(recipe.matches(grid(3, 1, D, G), null));
        assertFalse(recipe.matches(grid(1, 3, D, D), null));
    }
}

/*
 * Defines a crafting recipe that reuses a vanilla shaped recipe's data and output but replaces its
 * matching with a test anchored to the top row. matches slides the pattern across each horizontal
 * offset and asks matchesAt to check the whole grid, both plain and mirrored. The nested
 * Serializer reuses the vanilla shaped codecs, wrapping on decode and unwrapping on encode, so
 * recipe files and packets use exactly the shaped format.
 */
package dev.alrenix.recipe;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/**
 * Wraps a vanilla {@link ShapedRecipe} and changes only {@link #matches}: the
 * pattern must sit on the top row of the grid (at any horizontal offset,
 * optionally mirrored) and every other cell must be empty. Everything else —
 * assemble, result, book — delegates to the wrapped recipe.
 */
public final class TopAnchoredShapedRecipe implements CraftingRecipe {

    /**
     * Supplies the pattern size, the row-major ingredient list and every delegated result, and is
     * never replaced after construction.
     */
    private final ShapedRecipe delegate;

    public TopAnchoredShapedRecipe(final ShapedRecipe delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean matches(final CraftingInput input, final Level level) {
        final int pw = this.delegate.getWidth();
        final int ph = this.delegate.getHeight();
        // A grid narrower or shorter than the pattern can never match, and this check also keeps
        // the offset loop bound from going negative.
        if (input.width() < pw || input.height() < ph) {
            return false;
        }
        // Only horizontal offsets are tried; for a 2-wide pattern in a 3-wide grid, ox takes the
        // values 0 and 1.
        for (int ox = 0; ox <= input.width() - pw; ox++) {
            // anchor at the top row; empty grid rows pad below the pattern
            if (matchesAt(input, ox, false) || matchesAt(input, ox, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks every grid cell, not just the pattern area, so a stray item anywhere fails the match.
     */
    private boolean matchesAt(final CraftingInput input, final int ox, final boolean mirror) {
        final int pw = this.delegate.getWidth();
        final int ph = this.delegate.getHeight();
        final List<Optional<Ingredient>> ingredients = this.delegate.getIngredients();
        for (int gy = 0; gy < input.height(); gy++) {
            for (int gx = 0; gx < input.width(); gx++) {
                final int px = gx - ox;
                // The row is never shifted, which pins the pattern to the grid's top row.
                final int py = gy;
                Optional<Ingredient> pattern = Optional.empty();
                if (px >= 0 && px < pw && py >= 0 && py < ph) {
                    // Mirroring reads column pw - px - 1; with pw 3, grid column px 0 takes
                    // pattern column 2.
                    pattern = ingredients.get(mirror ? (pw - px - 1) + py * pw : px + py * pw);
                }
                // Cells outside the pattern keep an empty Optional, so they must hold an empty
                // stack.
                if (!Ingredient.testOptionalIngredient(pattern, input.getItem(gx, gy))) {
                    return false;
                }
            }
        }
        return true;
    }

    // --- delegation ----------------------------------------------------------

    @Override
    public ItemStack assemble(final CraftingInput input, final HolderLookup.Provider registries) {
        return this.delegate.assemble(input, registries);
    }

    @Override
    public CraftingBookCategory category() {
        return this.delegate.category();
    }

    @Override
    public PlacementInfo placementInfo() {
        return this.delegate.placementInfo();
    }

    @Override
    public String group() {
        return this.delegate.group();
    }

    @Override
    public boolean showNotification() {
        return this.delegate.showNotification();
    }

    @Override
    public List<RecipeDisplay> display() {
        return this.delegate.display();
    }

    @Override
    public RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        // Returns this class's registered serializer rather than the delegate's, so saving and
        // syncing go through the wrapping codecs.
        return ModRecipeSerializers.TOP_ANCHORED_SHAPED.get();
    }

    public static final class Serializer implements RecipeSerializer<TopAnchoredShapedRecipe> {

        /**
         * Encoding reaches the wrapped shaped recipe through the private delegate accessor.
         */
        private static final MapCodec<TopAnchoredShapedRecipe> CODEC =
                RecipeSerializer.SHAPED_RECIPE.codec()
                        .xmap(TopAnchoredShapedRecipe::new, TopAnchoredShapedRecipe::delegate);

        private static final StreamCodec<RegistryFriendlyByteBuf, TopAnchoredShapedRecipe> STREAM_CODEC =
                RecipeSerializer.SHAPED_RECIPE.streamCodec()
                        .map(TopAnchoredShapedRecipe::new, TopAnchoredShapedRecipe::delegate);

        @Override
        public MapCodec<TopAnchoredShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, TopAnchoredShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }

    private ShapedRecipe delegate() {
        return this.delegate;
    }
}

/*
 * Holds the deferred register for recipe serializers and its single entry, the top-anchored shaped
 * serializer, which the recipe class returns as its own serializer.
 */
package dev.alrenix.recipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {

    /**
     * Serializer ids live under the alrenix namespace, so recipe files name this one
     * alrenix:top_anchored_shaped.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "alrenix");

    /**
     * Calling get() on this holder resolves only after registration has run, and
     * TopAnchoredShapedRecipe.getSerializer relies on it.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<TopAnchoredShapedRecipe>> TOP_ANCHORED_SHAPED =
            RECIPE_SERIALIZERS.register("top_anchored_shaped", TopAnchoredShapedRecipe.Serializer::new);

    private ModRecipeSerializers() {}
}

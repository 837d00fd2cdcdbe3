// Stand-in for Minecraft's RecipeSerializer: a recipe's JSON codec and network codec, with the vanilla shaped one.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface RecipeSerializer<T> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE =
            BuiltInRegistries.RECIPE_SERIALIZER.register(Identifier.withDefaultNamespace("crafting_shaped"), new ShapedRecipe.Serializer());

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
}

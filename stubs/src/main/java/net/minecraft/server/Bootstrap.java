// Stand-in for Minecraft's Bootstrap: loads the vanilla items into their registry before anything reads it.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(RecipeSerializer.SHAPED_RECIPE);
    }
}

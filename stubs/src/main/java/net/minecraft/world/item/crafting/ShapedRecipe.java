// Stand-in for Minecraft's ShapedRecipe: the vanilla shaped format (pattern, key, result), matched anywhere in the grid.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final String group;
    private final CraftingBookCategory category;
    private final List<String> pattern;
    private final Map<Character, Ingredient> key;
    private final ItemStack result;
    private final boolean showNotification;
    private final List<Optional<Ingredient>> ingredients = new ArrayList<>();

    public ShapedRecipe(String group, CraftingBookCategory category, List<String> pattern, Map<Character, Ingredient> key,
            ItemStack result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.pattern = List.copyOf(pattern);
        this.key = Map.copyOf(key);
        this.result = result;
        this.showNotification = showNotification;
        // Unlike the game's pattern, this constructor does not reject an empty pattern, rows or
        // columns beyond three, or key symbols the pattern never uses, and it does not trim blank
        // outer rows and columns.
        for (String row : pattern) {
            if (row.length() != getWidth()) {
                throw new IllegalArgumentException("Pattern rows must be the same width");
            }
            for (char symbol : row.toCharArray()) {
                if (symbol != ' ' && !key.containsKey(symbol)) {
                    throw new IllegalArgumentException("Pattern symbol '" + symbol + "' is not in the key");
                }
                ingredients.add(Optional.ofNullable(key.get(symbol)));
            }
        }
    }

    public int getWidth() {
        return pattern.get(0).length();
    }

    public int getHeight() {
        return pattern.size();
    }

    /** Row-major, one cell per pattern symbol; a space is an empty Optional. */
    public List<Optional<Ingredient>> getIngredients() {
        return ingredients;
    }

    /** Vanilla matching: any offset in the grid, plain or mirrored, with every other cell empty. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Because the game's input is already trimmed, its shaped match compares sizes directly
        // rather than trying each offset as this loop does.
        for (int oy = 0; oy <= input.height() - getHeight(); oy++) {
            for (int ox = 0; ox <= input.width() - getWidth(); ox++) {
                if (matchesAt(input, ox, oy, false) || matchesAt(input, ox, oy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingInput input, int ox, int oy, boolean mirror) {
        for (int y = 0; y < input.height(); y++) {
            for (int x = 0; x < input.width(); x++) {
                int column = mirror ? ox + getWidth() - 1 - x : x - ox;
                boolean inside = column >= 0 && column < getWidth() && y - oy >= 0 && y - oy < getHeight();
                if (!Ingredient.testOptionalIngredient(inside ? ingredients.get(column + (y - oy) * getWidth()) : Optional.empty(), input.getItem(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public PlacementInfo placementInfo() {
        return new PlacementInfo(ingredients.stream().flatMap(Optional::stream).toList());
    }

    @Override
    public String group() {
        return group;
    }

    @Override
    public boolean showNotification() {
        return showNotification;
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of(new RecipeDisplay(getWidth(), getHeight(), ingredients, result));
    }

    @Override
    public RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    private static ShapedRecipe fromJson(JsonObject json) {
        List<String> pattern = new ArrayList<>();
        json.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
        Map<Character, Ingredient> key = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("key").entrySet()) {
            List<Item> items = new ArrayList<>();
            JsonArray ids = entry.getValue().isJsonArray() ? entry.getValue().getAsJsonArray() : new JsonArray();
            if (!entry.getValue().isJsonArray()) {
                ids.add(entry.getValue());
            }
            // Each entry is read as an item id, whereas the game's ingredient also accepts a tag
            // written with a leading #.
            ids.forEach(id -> items.add(item(id.getAsString())));
            key.put(entry.getKey().charAt(0), new Ingredient(List.copyOf(items)));
        }
        JsonObject result = json.getAsJsonObject("result");
        // Only id and count are read, whereas the game's result can also carry item components.
        int count = result.has("count") ? result.get("count").getAsInt() : 1;
        CraftingBookCategory category = json.has("category")
                ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase(Locale.ROOT))
                : CraftingBookCategory.MISC;
        return new ShapedRecipe(json.has("group") ? json.get("group").getAsString() : "", category, pattern, key,
                new ItemStack(item(result.get("id").getAsString()), count),
                !json.has("show_notification") || json.get("show_notification").getAsBoolean());
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item '" + id + "'");
        }
        return item;
    }

    private static JsonObject toJson(ShapedRecipe recipe) {
        JsonObject json = new JsonObject();
        json.addProperty("group", recipe.group);
        json.addProperty("category", recipe.category.name().toLowerCase(Locale.ROOT));
        JsonArray pattern = new JsonArray();
        recipe.pattern.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject key = new JsonObject();
        recipe.key.forEach((symbol, ingredient) -> {
            JsonArray ids = new JsonArray();
            ingredient.items().forEach(item -> ids.add(item.toString()));
            key.add(String.valueOf(symbol), ids);
        });
        json.add("key", key);
        JsonObject result = new JsonObject();
        result.addProperty("id", recipe.result.getItem().toString());
        result.addProperty("count", recipe.result.getCount());
        json.add("result", result);
        json.addProperty("show_notification", recipe.showNotification);
        return json;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /**
         * The game's stream codec writes each field in binary, not as the JSON text used below.
         */
        private static final MapCodec<ShapedRecipe> CODEC = MapCodec.of(ShapedRecipe::fromJson, ShapedRecipe::toJson);
        /** The recipe travels as its JSON text. */
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.of(
                (buffer, recipe) -> buffer.writeUtf(toJson(recipe).toString()),
                buffer -> fromJson(JsonParser.parseString(buffer.readUtf()).getAsJsonObject()));

        @Override
        public MapCodec<ShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}

// Stand-in for Minecraft's Player: experience level, food, creative flag and the chat messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    /** Messages shown to this player, oldest first, for the host to print. */
    public final List<Component> messages = new ArrayList<>();
    private final FoodData foodData = new FoodData();
    private boolean creative;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        messages.add(message);
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return creative;
    }
}

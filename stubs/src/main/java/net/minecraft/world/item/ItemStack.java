// Stand-in for Minecraft's ItemStack: an item with a count and damage.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /** Takes the amount unless the user never runs out, as in creative mode. */
    public void consume(int amount, LivingEntity user) {
        if (user == null || !user.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    public ItemStack copy() {
        // An empty stack is copied as it is here, while Minecraft's copy returns EMPTY for an
        // empty stack.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * The damage is stored without limits here, while Minecraft clamps it between zero and the
     * maximum damage.
     */
    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        return item.getAttributeModifiers();
    }

    public <T> T get(DataComponentType<T> type) {
        return item.getComponent(type);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}

// Stand-in for Minecraft's Attributes, only the armour ones.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute ARMOR = new Attribute("attribute.name.armor");
    public static final Attribute ARMOR_TOUGHNESS = new Attribute("attribute.name.armor_toughness");

    private Attributes() {
    }
}

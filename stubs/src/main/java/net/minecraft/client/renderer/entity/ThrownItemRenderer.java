// Stand-in for Minecraft's ThrownItemRenderer: keeps the item scale and full-bright flag it is made with.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.scale = scale;
        this.fullBright = fullBright;
    }

    @Override
    public String toString() {
        return "ThrownItemRenderer(scale " + scale + (fullBright ? ", full bright)" : ")");
    }
}

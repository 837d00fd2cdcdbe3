// Stand-in for Minecraft's ValueInput: reads saved values from a map, with a fallback for missing or mistyped ones.
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    private <T> T getOr(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return getOr(key, Boolean.class, fallback);
    }

    public int getIntOr(String key, int fallback) {
        return getOr(key, Integer.class, fallback);
    }

    public double getDoubleOr(String key, double fallback) {
        return getOr(key, Double.class, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return getOr(key, String.class, fallback);
    }
}

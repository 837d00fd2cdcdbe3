// Stand-in for Minecraft's Language: English texts from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.ClasspathFiles;

public final class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    /**
     * Only English texts from the classpath are read, once; the game loads the selected language
     * over English from its resource packs and reloads them.
     */
    private Language() {
        for (Map.Entry<String, URL> file : ClasspathFiles.list("assets").entrySet()) {
            if (file.getKey().endsWith("/lang/en_us.json")) {
                try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + file.getKey(), e);
                }
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /** A key with no text shows as the key itself, as in the game. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}

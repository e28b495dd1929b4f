// A stand-in for Minecraft's Language, written for this project: every
// assets/<namespace>/lang/en_us.json on the class path, merged.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.Resources;

public final class Language {
    private static Language instance;
    private final Map<String, String> lines = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (URL url : Resources.find("assets", "lang/en_us.json")) {
                // An unreadable file throws here and stops the load, where Minecraft's default
                // loader logs the error and goes on.
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    o.entrySet().forEach(e -> instance.lines.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) { throw new IllegalStateException(e); }
            }
        }
        return instance;
    }
    public boolean has(String key) { return lines.containsKey(key); }
    public String getOrDefault(String key) { return lines.getOrDefault(key, key); }
}

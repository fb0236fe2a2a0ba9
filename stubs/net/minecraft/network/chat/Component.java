// Stand-in for Minecraft's Component (not the real game): a translatable text, read from its namespace's en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getString() {
        // Reads only the en_us file of the namespace taken from the key's second dot-separated
        // part, not the game's selected language; a key with no dot throws
        // ArrayIndexOutOfBoundsException.
        try (InputStream file = Component.class.getResourceAsStream("/assets/" + key.split("\\.")[1] + "/lang/en_us.json")) {
            JsonObject language = file == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(file, StandardCharsets.UTF_8)).getAsJsonObject();
            return language.has(key) ? language.get(key).getAsString() : key;
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}

package com.evbevex.mobtraders.state;

import com.evbevex.mobtraders.MobTradersChallenge;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Holds every player's trade state for one save file. There is one instance per absolute,
 * normalized file path and running server. The file is read once, when the instance is built, and
 * every markDirty rewrites the whole file.
 */
public final class MobTradersWorldState {
    private static final String STORAGE_KEY = "mobtraders_player_trade_state";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<Path, MobTradersWorldState> CACHE = new HashMap<>();

    private final Path file;
    private final MinecraftServer server;
    private final Map<UUID, PlayerTradeState> players = new HashMap<>();

    private MobTradersWorldState(Path file, MinecraftServer server) {
        this.file = file;
        this.server = server;
        load();
    }

    public static MobTradersWorldState get(class_3218 world) {
        Path dataDir = world.method_8503().method_27050(class_5218.field_24188).resolve("data");
        // Absolute and normalized so that different spellings of the same path share one cache
        // entry. Two instances on one file would each keep their own players map and overwrite
        // each other's saves.
        Path file = dataDir.resolve(STORAGE_KEY + ".json").toAbsolutePath().normalize();
        // The constructor, and so the file read, runs only on the first call for a path on this
        // server. Later calls return the in-memory map even if the file changed on disk; a new
        // server, such as the world opened again, reads the file afresh.
        MinecraftServer server = world.method_8503();
        return CACHE.compute(file, (path, cached) -> cached != null && cached.server == server
                ? cached : new MobTradersWorldState(path, server));
    }

    public PlayerTradeState getPlayer(UUID uuid) {
        // An unknown UUID gets a default state that is stored at once, so it is written on the
        // next save even if it never changes.
        return this.players.computeIfAbsent(uuid, ignored -> new PlayerTradeState());
    }

    /**
     * Saves right away and in full; there is no dirty flag or deferred write.
     */
    public void markDirty() {
        save();
    }

    private void load() {
        // No file yet means an empty players map.
        if (!Files.exists(this.file)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(this.file)) {
            JsonElement rootElement = JsonParser.parseReader(reader);
            if (!rootElement.isJsonObject()) {
                throw new IllegalStateException("Root is not a JSON object");
            }

            JsonObject root = rootElement.getAsJsonObject();
            // A missing or non-object "players" entry loads as no players.
            JsonObject playersJson = root.has("players") && root.get("players").isJsonObject()
                    ? root.getAsJsonObject("players")
                    : new JsonObject();

            for (String uuidString : playersJson.keySet()) {
                // Catching per entry means a bad UUID or a field of the wrong type only skips that
                // player, and the loop goes on.
                try {
                    UUID uuid = UUID.fromString(uuidString);
                    JsonElement stateElement = playersJson.get(uuidString);
                    if (stateElement != null && stateElement.isJsonObject()) {
                        this.players.put(uuid, PlayerTradeState.fromJson(stateElement.getAsJsonObject()));
                    }
                } catch (RuntimeException ignored) {
                    MobTradersChallenge.LOGGER.warn("Skipping invalid Mob Traders player entry in saved state: {}", uuidString);
                }
            }
        } catch (Exception e) {
            MobTradersChallenge.LOGGER.warn("Could not load Mob Traders persistent state from {}", this.file, e);
            // A copy is kept, since the next save writes over the file with what was read.
            try {
                Files.copy(this.file, this.file.resolveSibling(STORAGE_KEY + ".json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {
            }
        }
    }

    private void save() {
        JsonObject root = new JsonObject();
        JsonObject playersJson = new JsonObject();
        for (Map.Entry<UUID, PlayerTradeState> entry : this.players.entrySet()) {
            playersJson.add(entry.getKey().toString(), entry.getValue().toJson());
        }
        root.add("players", playersJson);

        try {
            // The data directory may not exist before the first save.
            Files.createDirectories(this.file.getParent());
            try (Writer writer = Files.newBufferedWriter(this.file)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            // Failures are only logged. In-memory state is kept and written by the next successful
            // save.
            MobTradersChallenge.LOGGER.warn("Could not save Mob Traders persistent state to {}", this.file, e);
        }
    }
}

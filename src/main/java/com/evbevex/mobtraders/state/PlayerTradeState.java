/*
 * Keeps one player's progress in the trade challenge: stage, counters, coins, flags, per-trade
 * cooldown deadlines and per-group reputation ranks. Player entries are reached through get, which
 * creates a default entry for an unseen player; changes live only in memory until the world state
 * saves. toJson and fromJson give the file format, and toNbt and fromNbt write and read the same
 * keys with the same fallbacks. Reputation is held as rank names, which reputationRank turns into
 * numbers 0 to 5 for comparing and raising.
 */
package com.evbevex.mobtraders.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

public final class PlayerTradeState {
    /**
     * Saved by constant name, so a renamed or removed stage loads back as CUTE_DEALS.
     */
    public TradeStage stage = TradeStage.CUTE_DEALS;
    public int successfulTrades = 0;
    public int hostileTrades = 0;
    public int netherTrades = 0;
    public int endTrades = 0;
    public int coins = 0;
    public int coinsEarned = 0;
    public boolean guideReceived = false;
    public boolean hudEnabled = true;
    public boolean dragonKilled = false;
    public boolean dragonEggBought = false;
    public boolean contractOfTheEndObtained = false;
    public boolean brokerSpawned = false;
    public boolean enteredNether = false;
    public boolean enteredEnd = false;
    /**
     * Key for the rank last written by setReputation, whichever group that was for; it is not tied
     * to one group.
     */
    public String lastTraderKey = "none";
    public String reputationKey = "reputation.mobtraders.neutral";

    /**
     * Trade id to deadline in milliseconds, on the same clock callers pass as nowMillis. Entries
     * are never removed here, so expired deadlines stay and are saved again.
     */
    private final Map<String, Long> cooldownUntil = new HashMap<>();
    /**
     * Group to rank name. addReputation writes upper-case names, but setReputation and the loaders
     * store any string, which reputationRank reads as NEUTRAL if unknown.
     */
    private final Map<String, String> reputation = new HashMap<>();

    /**
     * Returns the live object the world state holds for the player's world and UUID, so edits
     * reach the file only when that world state's markDirty runs.
     */
    public static PlayerTradeState get(class_3222 player) {
        return MobTradersWorldState.get(player.method_51469()).getPlayer(player.method_5667());
    }

    /**
     * A trade with no deadline counts as 0, so it is ready for any nonnegative nowMillis; a
     * deadline equal to now is already ready.
     */
    public boolean cooldownReady(String tradeId, long nowMillis) {
        return this.cooldownUntil.getOrDefault(tradeId, 0L) <= nowMillis;
    }

    public long remainingCooldownSeconds(String tradeId, long nowMillis) {
        long remaining = this.cooldownUntil.getOrDefault(tradeId, 0L) - nowMillis;
        // Rounds up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 = 2, and 1 ms gives
        // 1. Past deadlines give a quotient of zero or below, for example -5000 gives -4, which
        // max clamps to 0.
        return Math.max(0L, (remaining + 999L) / 1000L);
    }

    /**
     * Looks only at deadlines still in the future and rounds the smallest up the same way; with
     * none pending, or an empty map, the sentinel stays and 0 is returned.
     */
    public long shortestRemainingCooldownSeconds(long nowMillis) {
        long best = Long.MAX_VALUE;
        for (long until : this.cooldownUntil.values()) {
            long remaining = until - nowMillis;
            if (remaining > 0L && remaining < best) {
                best = remaining;
            }
        }

        return best == Long.MAX_VALUE ? 0L : Math.max(0L, (best + 999L) / 1000L);
    }

    /**
     * Zero or negative seconds leave any existing deadline as it was rather than clearing it.
     * Multiplying by 1000L keeps the product in long, so large second counts do not overflow int.
     */
    public void setCooldown(String tradeId, long nowMillis, int seconds) {
        if (seconds > 0) {
            this.cooldownUntil.put(tradeId, nowMillis + seconds * 1000L);
        }
    }

    public String reputationFor(String group) {
        return this.reputation.getOrDefault(group, "NEUTRAL");
    }

    public void setReputation(String group, String value) {
        this.reputation.put(group, value);
        // Example: value TRUSTED on any group sets reputationKey to reputation.mobtraders.trusted;
        // the root locale keeps case folding the same on every system language.
        this.reputationKey = "reputation.mobtraders." + value.toLowerCase(Locale.ROOT);
    }

    public boolean meetsReputation(String group, String required) {
        // Compares numeric ranks, so a group at TRUSTED (3) meets a NEUTRAL (2) requirement;
        // unknown or missing names on either side count as rank 2.
        return reputationRank(reputationFor(group)) >= reputationRank(required);
    }

    public void addReputation(String group, int points) {
        String current = reputationFor(group);
        // Always moves up at least one rank, since points below 1 become 1, and stops at 5.
        // Example: SUSPICIOUS (1) plus 3 points gives 4, HONORED; HONORED plus 3 gives min(5, 7) =
        // 5, LEGENDARY.
        int next = Math.min(5, reputationRank(current) + Math.max(1, points));
        String value = switch (next) {
            case 0 -> "HATED";
            case 1 -> "SUSPICIOUS";
            case 2 -> "NEUTRAL";
            case 3 -> "TRUSTED";
            case 4 -> "HONORED";
            default -> "LEGENDARY";
        };

        setReputation(group, value);
    }

    /**
     * Case-insensitive; null and any unlisted name map to 2, the same rank as NEUTRAL.
     */
    public static int reputationRank(String value) {
        if (value == null) {
            return 2;
        }

        return switch (value.toUpperCase(Locale.ROOT)) {
            case "HATED" -> 0;
            case "SUSPICIOUS" -> 1;
            case "NEUTRAL" -> 2;
            case "TRUSTED" -> 3;
            case "HONORED" -> 4;
            case "LEGENDARY" -> 5;
            default -> 2;
        };
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("stage", this.stage.name());
        json.addProperty("successfulTrades", this.successfulTrades);
        json.addProperty("hostileTrades", this.hostileTrades);
        json.addProperty("netherTrades", this.netherTrades);
        json.addProperty("endTrades", this.endTrades);
        json.addProperty("coins", this.coins);
        json.addProperty("coinsEarned", this.coinsEarned);
        json.addProperty("guideReceived", this.guideReceived);
        json.addProperty("hudEnabled", this.hudEnabled);
        json.addProperty("dragonKilled", this.dragonKilled);
        json.addProperty("dragonEggBought", this.dragonEggBought);
        json.addProperty("contractOfTheEndObtained", this.contractOfTheEndObtained);
        json.addProperty("brokerSpawned", this.brokerSpawned);
        json.addProperty("enteredNether", this.enteredNether);
        json.addProperty("enteredEnd", this.enteredEnd);
        json.addProperty("lastTraderKey", this.lastTraderKey);
        json.addProperty("reputationKey", this.reputationKey);

        // Cooldowns go out as an array of id and until objects rather than a map, which is the
        // shape fromJson reads back.
        JsonArray cooldowns = new JsonArray();
        for (Map.Entry<String, Long> entry : this.cooldownUntil.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", entry.getKey());
            tag.addProperty("until", entry.getValue());
            cooldowns.add(tag);
        }
        json.add("cooldowns", cooldowns);

        JsonObject reps = new JsonObject();
        for (Map.Entry<String, String> entry : this.reputation.entrySet()) {
            reps.addProperty(entry.getKey(), entry.getValue());
        }
        json.add("reputation", reps);

        return json;
    }

    /**
     * A null object gives a fully default state. Only the stage read catches errors; a field of
     * the wrong type, such as a word where getAsInt expects a number, throws out of this method,
     * and the world state loader then skips that whole player.
     */
    public static PlayerTradeState fromJson(JsonObject json) {
        PlayerTradeState state = new PlayerTradeState();
        if (json == null) {
            return state;
        }

        try {
            // A missing key yields the CUTE_DEALS name; an unknown name makes valueOf throw, which
            // is caught and falls back to the same stage.
            state.stage = TradeStage.valueOf(getString(json, "stage", TradeStage.CUTE_DEALS.name()));
        } catch (Exception ignored) {
            state.stage = TradeStage.CUTE_DEALS;
        }

        state.successfulTrades = getInt(json, "successfulTrades", 0);
        state.hostileTrades = getInt(json, "hostileTrades", 0);
        state.netherTrades = getInt(json, "netherTrades", 0);
        state.endTrades = getInt(json, "endTrades", 0);
        state.coins = getInt(json, "coins", 0);
        state.coinsEarned = getInt(json, "coinsEarned", 0);
        state.guideReceived = getBoolean(json, "guideReceived", false);
        state.hudEnabled = getBoolean(json, "hudEnabled", true);
        state.dragonKilled = getBoolean(json, "dragonKilled", false);
        state.dragonEggBought = getBoolean(json, "dragonEggBought", false);
        state.contractOfTheEndObtained = getBoolean(json, "contractOfTheEndObtained", false);
        state.brokerSpawned = getBoolean(json, "brokerSpawned", false);
        state.enteredNether = getBoolean(json, "enteredNether", false);
        state.enteredEnd = getBoolean(json, "enteredEnd", false);
        state.lastTraderKey = getString(json, "lastTraderKey", "none");
        state.reputationKey = getString(json, "reputationKey", "reputation.mobtraders.neutral");

        if (json.has("cooldowns") && json.get("cooldowns").isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray("cooldowns")) {
                if (!element.isJsonObject()) {
                    continue;
                }

                JsonObject tag = element.getAsJsonObject();
                // Elements that are not objects, and entries with a missing or empty id, are
                // dropped; a missing until becomes 0, which cooldownReady treats as ready.
                String id = getString(tag, "id", "");
                if (!id.isEmpty()) {
                    state.cooldownUntil.put(id, getLong(tag, "until", 0L));
                }
            }
        }

        if (json.has("reputation") && json.get("reputation").isJsonObject()) {
            JsonObject reps = json.getAsJsonObject("reputation");
            for (String key : reps.keySet()) {
                // Values are stored without checking that they are known rank names.
                state.reputation.put(key, getString(reps, key, "NEUTRAL"));
            }
        }

        return state;
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("stage", this.stage.name());
        nbt.method_10569("successfulTrades", this.successfulTrades);
        nbt.method_10569("hostileTrades", this.hostileTrades);
        nbt.method_10569("netherTrades", this.netherTrades);
        nbt.method_10569("endTrades", this.endTrades);
        nbt.method_10569("coins", this.coins);
        nbt.method_10569("coinsEarned", this.coinsEarned);
        nbt.method_10556("guideReceived", this.guideReceived);
        nbt.method_10556("hudEnabled", this.hudEnabled);
        nbt.method_10556("dragonKilled", this.dragonKilled);
        nbt.method_10556("dragonEggBought", this.dragonEggBought);
        nbt.method_10556("contractOfTheEndObtained", this.contractOfTheEndObtained);
        nbt.method_10556("brokerSpawned", this.brokerSpawned);
        nbt.method_10556("enteredNether", this.enteredNether);
        nbt.method_10556("enteredEnd", this.enteredEnd);
        nbt.method_10582("lastTraderKey", this.lastTraderKey);
        nbt.method_10582("reputationKey", this.reputationKey);

        class_2499 cooldowns = new class_2499();
        for (Map.Entry<String, Long> entry : this.cooldownUntil.entrySet()) {
            class_2487 tag = new class_2487();
            tag.method_10582("id", entry.getKey());
            tag.method_10544("until", entry.getValue());
            cooldowns.add(tag);
        }
        nbt.method_10566("cooldowns", cooldowns);

        class_2487 reps = new class_2487();
        for (Map.Entry<String, String> entry : this.reputation.entrySet()) {
            reps.method_10582(entry.getKey(), entry.getValue());
        }
        nbt.method_10566("reputation", reps);

        return nbt;
    }

    /**
     * Unlike fromJson there is no null check, so a null argument fails at the first read, and no
     * read other than the stage is wrapped in a catch.
     */
    public static PlayerTradeState fromNbt(class_2487 nbt) {
        PlayerTradeState state = new PlayerTradeState();
        try {
            state.stage = TradeStage.valueOf(nbt.method_68564("stage", TradeStage.CUTE_DEALS.name()));
        } catch (Exception ignored) {
            state.stage = TradeStage.CUTE_DEALS;
        }

        state.successfulTrades = nbt.method_68083("successfulTrades", 0);
        state.hostileTrades = nbt.method_68083("hostileTrades", 0);
        state.netherTrades = nbt.method_68083("netherTrades", 0);
        state.endTrades = nbt.method_68083("endTrades", 0);
        state.coins = nbt.method_68083("coins", 0);
        state.coinsEarned = nbt.method_68083("coinsEarned", 0);
        state.guideReceived = nbt.method_68566("guideReceived", false);
        state.hudEnabled = nbt.method_68566("hudEnabled", true);
        state.dragonKilled = nbt.method_68566("dragonKilled", false);
        state.dragonEggBought = nbt.method_68566("dragonEggBought", false);
        state.contractOfTheEndObtained = nbt.method_68566("contractOfTheEndObtained", false);
        state.brokerSpawned = nbt.method_68566("brokerSpawned", false);
        state.enteredNether = nbt.method_68566("enteredNether", false);
        state.enteredEnd = nbt.method_68566("enteredEnd", false);
        state.lastTraderKey = nbt.method_68564("lastTraderKey", "none");
        state.reputationKey = nbt.method_68564("reputationKey", "reputation.mobtraders.neutral");

        class_2499 cooldowns = nbt.method_68569("cooldowns");
        for (int i = 0; i < cooldowns.size(); i++) {
            // List elements of any type other than class_2487 are skipped, as are entries whose id
            // is empty.
            if (cooldowns.get(i) instanceof class_2487 tag) {
                String id = tag.method_68564("id", "");
                if (!id.isEmpty()) {
                    state.cooldownUntil.put(id, tag.method_68080("until", 0L));
                }
            }
        }

        class_2487 reps = nbt.method_68568("reputation");
        for (String key : reps.method_10541()) {
            state.reputation.put(key, reps.method_68564(key, "NEUTRAL"));
        }

        return state;
    }

    /**
     * A missing key or an explicit JSON null gives the fallback; any other value is converted by
     * Gson, which throws if it cannot be, for example on a nested object.
     */
    private static String getString(JsonObject json, String key, String fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : fallback;
    }

    private static int getInt(JsonObject json, String key, int fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : fallback;
    }

    private static long getLong(JsonObject json, String key, long fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsLong() : fallback;
    }

    private static boolean getBoolean(JsonObject json, String key, boolean fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsBoolean() : fallback;
    }
}

/*
 * Builds trade offer definitions from JSON resources. load empties the caller's map and sends each
 * trades resource ending in .json through loadOne. loadOne reads every field with a default,
 * parses the cost and reward arrays, and puts one TradeOfferDefinition keyed by its id. Each file
 * is parsed on its own, so a bad file is logged and skipped while the rest still load. getString,
 * getInt and getBoolean supply fallbacks for absent keys, and firstArray lets two key names carry
 * the same list.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.MobTradersChallenge;
import com.evbevex.mobtraders.state.TradeStage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

final class TradeJsonLoader {
    private static final Gson GSON = new Gson();

    private TradeJsonLoader() {
    }

    static void load(class_3300 manager, Map<class_2960, TradeOfferDefinition> target) {
        // Clearing first means an offer whose file is gone does not survive a reload.
        target.clear();
        // Each matching resource loads independently. When two files resolve to the same id, the
        // one visited later replaces the earlier, so the manager's iteration order decides which
        // one stays.
        manager.method_14488("trades", id -> id.method_12832().endsWith(".json")).forEach((id, resource) -> loadOne(id, resource, target));
        MobTradersChallenge.LOGGER.info("Loaded {} Mob Traders JSON trade offers", target.size());
    }

    private static void loadOne(class_2960 resourceId, class_3298 resource, Map<class_2960, TradeOfferDefinition> target) {
        // Any exception in this block is caught below, whether from malformed JSON, an unknown
        // stage name, a missing item key or an explicit JSON null on a key that is read. Because
        // the put is the last step, a failing file adds nothing to the map.
        try (InputStreamReader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // Without an id field the key is mobtraders: plus the bare file name, e.g.
            // trades/zombie/rotten_deal.json gives mobtraders:rotten_deal.
            class_2960 id = class_2960.method_60654(getString(json, "id", "mobtraders:" + stripPath(resourceId)));
            class_2960 mob = class_2960.method_60654(getString(json, "mob", "minecraft:pig"));
            String traderKey = getString(json, "traderKey", stripPath(resourceId));
            String displayNameKey = getString(json, "displayNameKey", "trade.mobtraders.unknown.name");
            String descriptionKey = getString(json, "descriptionKey", "trade.mobtraders.unknown.description");
            String categoryKey = getString(json, "categoryKey", "trade.mobtraders.category.misc");
            // Derived from traderKey, so a file pig_merchant.json with neither key gets
            // mob.mobtraders.pig_merchant.
            String traderNameKey = getString(json, "traderNameKey", "mob.mobtraders." + traderKey);
            String reputationGroup = getString(json, "reputationGroup", "GENERAL");
            String reputationRequired = getString(json, "reputationRequired", "NEUTRAL");
            String riskLevel = getString(json, "riskLevel", "LOW");
            String riskType = getString(json, "riskType", "LOW");
            // riskType is lowercased with Locale.ROOT, so riskType CREEPER_FUSE gives
            // risk.mobtraders.creeper_fuse when riskKey is absent.
            String riskKey = getString(json, "riskKey", "risk.mobtraders." + riskType.toLowerCase(Locale.ROOT));
            // stageRequired wins over requiredStage. valueOf is case-sensitive and throws for an
            // unknown name, which skips the whole file.
            TradeStage stage = TradeStage.valueOf(getString(json, "stageRequired", getString(json, "requiredStage", "CUTE_DEALS")));
            // unlockHintKey is checked first here, and the unlockHintKey read below falls back to
            // this value, so both fields end up equal. If only lockedReasonKey is set, both hold
            // that key; if unlockHintKey is set, both hold the hint.
            String lockedReasonKey = getString(json, "unlockHintKey", getString(json, "lockedReasonKey", "locked.mobtraders.none"));
            int cooldownSeconds = getInt(json, "cooldownSeconds", 0);
            int costHealth = getInt(json, "costHealth", 0);
            // messageKey wins over completionMessageKey; with neither present the key is an empty
            // string.
            String messageKey = getString(json, "messageKey", getString(json, "completionMessageKey", ""));
            String unlockHintKey = getString(json, "unlockHintKey", lockedReasonKey);
            boolean requiresDragonKilled = getBoolean(json, "requiresDragonKilled", false);
            boolean requiresDragonEggBought = getBoolean(json, "requiresDragonEggBought", false);
            // Unlike the other flags this one defaults to true, so a file must say false to drop
            // the requirement.
            boolean requiresTradeOnlyMode = getBoolean(json, "requiresTradeOnlyMode", true);
            boolean rare = getBoolean(json, "rare", false);
            boolean oneTimeFinalTrade = getBoolean(json, "oneTimeFinalTrade", false);
            // An absent nextStage stays null rather than taking a default; a present one goes
            // through the same case-sensitive valueOf.
            TradeStage nextStage = json.has("nextStage") ? TradeStage.valueOf(json.get("nextStage").getAsString()) : null;
            boolean setsDragonEggBought = getBoolean(json, "setsDragonEggBought", false);
            boolean setsFinalContractBought = getBoolean(json, "setsFinalContractBought", false);

            List<TradeCost> costs = readCosts(json);
            List<TradeReward> rewards = readRewards(firstArray(json, "rewardItems", "rewards"));

            target.put(id, new TradeOfferDefinition(id, mob, traderKey, displayNameKey, descriptionKey, categoryKey, traderNameKey, reputationGroup, reputationRequired, riskKey, riskLevel, riskType, stage, lockedReasonKey, costs, costHealth, rewards, cooldownSeconds, messageKey, unlockHintKey, requiresDragonKilled, requiresDragonEggBought, requiresTradeOnlyMode, rare, oneTimeFinalTrade, nextStage, setsDragonEggBought, setsFinalContractBought));
        } catch (Exception ex) {
            // Logs the resource path rather than the parsed id, since the failure may come before
            // the id is read.
            MobTradersChallenge.LOGGER.warn("Could not load Mob Traders trade JSON {}", resourceId, ex);
        }
    }

    /**
     * Reads costItems, or costs when costItems is not an array. An entry with xpLevels becomes an
     * xp cost and any item field on it is ignored; any other entry becomes an item cost with count
     * defaulting to 1. A positive top-level costXp is appended last. E.g. costItems [{item:
     * minecraft:emerald, count: 3}] plus costXp 5 yields an item cost of 3, then an xp cost of 5.
     */
    private static List<TradeCost> readCosts(JsonObject json) {
        List<TradeCost> costs = new ArrayList<>();
        JsonArray array = firstArray(json, "costItems", "costs");
        if (array != null) {
            for (JsonElement element : array) {
                // A non-object element throws here and fails the whole file.
                JsonObject object = element.getAsJsonObject();
                if (object.has("xpLevels")) {
                    costs.add(TradeCost.xp(object.get("xpLevels").getAsInt()));
                } else {
                    costs.add(TradeCost.item(readItem(object), getInt(object, "count", 1)));
                }
            }
        }
        int costXp = getInt(json, "costXp", 0);
        if (costXp > 0) {
            costs.add(TradeCost.xp(costXp));
        }
        return costs;
    }

    /**
     * A missing or non-array list yields an empty list. Each entry gives an item, a count
     * defaulting to 1, a potion id that is null when absent and a display key defaulting to empty.
     */
    private static List<TradeReward> readRewards(JsonArray array) {
        List<TradeReward> rewards = new ArrayList<>();
        if (array == null) {
            return rewards;
        }
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            class_2960 potionId = object.has("potion") ? class_2960.method_60654(object.get("potion").getAsString()) : null;
            String displayKey = getString(object, "displayKey", "");
            rewards.add(new TradeReward(readItem(object), getInt(object, "count", 1), potionId, displayKey));
        }
        return rewards;
    }

    /**
     * A key holding a non-array value counts as absent, so the second name is tried. Null means
     * neither key holds an array.
     */
    private static JsonArray firstArray(JsonObject json, String first, String second) {
        if (json.has(first) && json.get(first).isJsonArray()) {
            return json.getAsJsonArray(first);
        }
        if (json.has(second) && json.get(second).isJsonArray()) {
            return json.getAsJsonArray(second);
        }
        return null;
    }

    private static class_1792 readItem(JsonObject object) {
        // The item key is required: without it get returns null and getAsString throws, which
        // fails the file.
        return class_7923.field_41178.method_63535(class_2960.method_60654(object.get("item").getAsString()));
    }

    /**
     * Keeps the segment after the last slash and removes .json, e.g. trades/pig/truffle_swap.json
     * gives truffle_swap. replace drops every .json occurrence, not only a trailing one.
     */
    private static String stripPath(class_2960 id) {
        String path = id.method_12832();
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.replace(".json", "");
    }

    /**
     * Like getInt and getBoolean, the fallback applies only when the key is absent. A present
     * value goes through Gson's getAs conversion, which throws on a wrong type and so fails the
     * file.
     */
    private static String getString(JsonObject json, String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    private static int getInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    private static boolean getBoolean(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }
}

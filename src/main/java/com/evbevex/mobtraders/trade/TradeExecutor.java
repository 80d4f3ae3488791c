/*
 * Carries out a purchase requested by a client. tryBuy re-checks the open screen, the trader
 * entity, the offer and every lock in a fixed order, then charges costs, grants rewards plus one
 * bonus TRADER_COIN, and updates PlayerTradeState before saving and syncing. Except for a screen
 * mismatch, each exit sends a fresh TradeUiSnapshot so the client screen matches server state.
 * missingCostText is the one affordability test, and removeCosts charges by the same voucher
 * rules.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.HudSync;
import com.evbevex.mobtraders.network.ModNetworking;
import com.evbevex.mobtraders.screen.TradeUiSnapshot;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;

import java.util.Locale;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class TradeExecutor {
    private TradeExecutor() {
    }

    public static void tryBuy(class_3222 player, int entityId, String traderKey, class_2960 tradeId) {
        // Checked first, so a request that doesn't match the player's open trade screen stops with
        // a message; this exit sends no snapshot.
        if (!ModNetworking.hasMatchingTradeScreen(player, entityId, traderKey)) {
            player.method_7353(class_2561.method_43471("message.mobtraders.trade_screen_mismatch"), true);
            return;
        }

        class_1297 entity = player.method_51469().method_8469(entityId);
        // The ender_dragon limit is 128.0 * 128.0 = 16384.0 and every other trader uses 64.0, each
        // compared against method_5858 for the entity.
        double maxDistance = "ender_dragon".equals(traderKey) ? 128.0D * 128.0D : 64.0D;
        if (entity == null || player.method_5858(entity) > maxDistance) {
            fail(player, entityId, traderKey, "message.mobtraders.trader_too_far");
            return;
        }

        PlayerTradeState state = PlayerTradeState.get(player);
        // Resolved again because the key depends on state and inventory, which may have changed
        // since the screen opened, for example when a dragon contract leaves the inventory.
        String resolvedTrader = MobTraderResolver.resolve(entity, state, player.method_31548());
        if (!resolvedTrader.equals(traderKey)) {
            fail(player, entityId, traderKey, "message.mobtraders.trader_changed");
            return;
        }

        TradeOfferDefinition offer = TradeRegistry.get(tradeId);
        if (offer == null || !offer.traderKey().equals(traderKey)) {
            fail(player, entityId, traderKey, "message.mobtraders.trade_missing");
            return;
        }

        long now = System.currentTimeMillis();
        // The checks below run in this order and the first one that fails decides the message. The
        // stage rank gate is skipped for nether traders once enteredNether is set.
        if (!netherStageUnlocked(state, traderKey) && state.stage.rank() < offer.requiredStage().rank()) {
            player.method_7353(class_2561.method_43469("status.mobtraders.locked_reason", class_2561.method_43471(offer.unlockHintKey())), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }
        if (!state.meetsReputation(offer.reputationGroup(), offer.reputationRequired())) {
            player.method_7353(
                    class_2561.method_43469("locked.mobtraders.reputation_required", class_2561.method_43471("reputation.mobtraders." + offer.reputationRequired().toLowerCase(Locale.ROOT))),
                    true
            );
            sendSnapshot(player, entityId, traderKey);
            return;
        }
        if (offer.requiresDragonKilled() && !state.dragonKilled) {
            player.method_7353(class_2561.method_43471("locked.mobtraders.dragon_killed_required"), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }
        if (offer.requiresDragonEggBought() && !state.dragonEggBought) {
            player.method_7353(class_2561.method_43471("locked.mobtraders.dragon_egg_required"), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }
        if (offer.oneTimeFinalTrade() && state.contractOfTheEndObtained) {
            player.method_7353(class_2561.method_43471("locked.mobtraders.final_once"), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }
        // Cooldowns are keyed by the offer id string; now was taken once above, so the same
        // instant is used to test the cooldown and later to set it.
        if (!state.cooldownReady(offer.id().toString(), now)) {
            player.method_7353(class_2561.method_43469("status.mobtraders.cooldown_seconds", state.remainingCooldownSeconds(offer.id().toString(), now)), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }
        // Health must stay strictly above the cost: a cost of 4 needs more than 4 health, and
        // exactly 4 is refused.
        if (offer.costHealth() > 0 && player.method_6032() <= offer.costHealth()) {
            player.method_7353(class_2561.method_43471("locked.mobtraders.not_enough_health"), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }

        // Nothing is removed until this returns an empty string, so costs are only taken after
        // every cost has passed the check.
        String missing = missingCostText(player, offer);
        if (!missing.isEmpty()) {
            player.method_7353(class_2561.method_43469("status.mobtraders.missing_items_detail", missing), true);
            sendSnapshot(player, entityId, traderKey);
            return;
        }

        int vouchersUsed = removeCosts(player, offer);
        if (vouchersUsed > 0) {
            player.method_7353(class_2561.method_43469("message.mobtraders.voucher_used", vouchersUsed), true);
        }
        if (offer.costHealth() > 0) {
            // Clamped to at least 1.0; with health 10 and a cost of 4 the result is 6.
            player.method_6033(Math.max(1.0F, player.method_6032() - offer.costHealth()));
        }

        // A stack that method_7394 does not accept is passed to method_7328 instead.
        for (TradeReward reward : offer.rewards()) {
            class_1799 stack = reward.createStack();
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
        }
        class_1799 bonusCoin = new class_1799(ModItems.TRADER_COIN, 1);
        if (!player.method_31548().method_7394(bonusCoin)) {
            player.method_7328(bonusCoin, false);
        }
        player.method_7353(class_2561.method_43471("message.mobtraders.coin_bonus"), true);

        // State updates follow the rewards. Reputation in the offer's group rises by 2 for rare
        // offers and by 1 otherwise.
        state.setCooldown(offer.id().toString(), now, offer.cooldownSeconds());
        state.lastTraderKey = traderKey;
        advanceState(state, offer);
        state.addReputation(offer.reputationGroup(), offer.rare() ? 2 : 1);
        TradeRisk.apply(player, entity, offer.riskType(), offer.riskLevel());
        // Recounted from the inventory after coins were spent and the bonus coin added, rather
        // than adjusted by arithmetic.
        state.coins = count(player.method_31548(), ModItems.TRADER_COIN);
        state.coinsEarned++;
        state.successfulTrades++;
        // Category counters match substrings, so one category can raise several counters; "ender"
        // and "dragon" together still raise endTrades only once.
        if (offer.categoryKey().contains("monster")) {
            state.hostileTrades++;
        }
        if (offer.categoryKey().contains("nether")) {
            state.netherTrades++;
        }
        if (offer.categoryKey().contains("ender") || offer.categoryKey().contains("dragon")) {
            state.endTrades++;
        }
        // Marked dirty once, after all state fields for this trade are written.
        MobTradersWorldState.get(player.method_51469()).markDirty();

        HudSync.sync(player);
        sendSnapshot(player, entityId, traderKey);
        // An offer with its own messageKey shows that text with false as the second argument;
        // otherwise the generic success text is sent with true.
        if (!offer.messageKey().isEmpty()) {
            player.method_7353(class_2561.method_43471(offer.messageKey()), false);
        } else {
            player.method_7353(class_2561.method_43469("message.mobtraders.trade_success", class_2561.method_43471(offer.displayNameKey())), true);
        }
    }

    private static boolean netherStageUnlocked(PlayerTradeState state, String traderKey) {
        return state.enteredNether && MobTraderResolver.isNetherTrader(traderKey);
    }

    /**
     * Used for failures before the offer is known; sends the message and then a fresh snapshot.
     */
    private static void fail(class_3222 player, int entityId, String traderKey, String messageKey) {
        player.method_7353(class_2561.method_43471(messageKey), true);
        sendSnapshot(player, entityId, traderKey);
    }

    /**
     * Builds a new snapshot on each call, so it reflects any state change made just before.
     */
    public static void sendSnapshot(class_3222 player, int entityId, String traderKey) {
        ServerPlayNetworking.send(
                player,
                new ModNetworking.TradeSnapshotUpdatePayload(TradeUiSnapshot.create(player, entityId, traderKey))
        );
    }

    /**
     * Returns an empty string when every cost is covered, otherwise text for the first uncovered
     * cost only. XP costs compare field_7520 with the required levels. For a voucher-eligible coin
     * cost of 30, holding 2 coins and 3 vouchers covers 26, so the text is "4x" plus the item
     * name.
     */
    public static String missingCostText(class_3222 player, TradeOfferDefinition offer) {
        for (TradeCost cost : offer.costs()) {
            if (cost.xpLevels() > 0 && player.field_7520 < cost.xpLevels()) {
                return class_2561.method_43469("gui.mobtraders.xp_levels", cost.xpLevels()).getString();
            }
            if (cost.item() != null) {
                int have = count(player.method_31548(), cost.item());
                if (cost.item() == ModItems.TRADER_COIN && voucherAllowed(offer)) {
                    // Each voucher covers 8 coins, at most 3 vouchers per cost
                    int vouchers = Math.min(3, count(player.method_31548(), ModItems.TRADERS_VOUCHER));
                    if (have + vouchers * 8 < cost.count()) {
                        return (cost.count() - have - vouchers * 8) + "x " + cost.item().method_63680().getString();
                    }
                } else if (have < cost.count()) {
                    return (cost.count() - have) + "x " + cost.item().method_63680().getString();
                }
            }
        }
        return "";
    }

    /**
     * Sums method_7947 over every slot whose stack matches item; the result is 0 when none do.
     */
    public static int count(class_1661 inventory, class_1792 item) {
        int total = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_31574(item)) {
                total += inventory.method_5438(i).method_7947();
            }
        }
        return total;
    }

    /**
     * Coins are taken first; vouchers cover only the rest, rounded up to whole vouchers and capped
     * at 3. With a cost of 20 and 5 coins held, 5 coins go, 15 remain, and (15 + 7) / 8 = 2
     * vouchers are removed. Returns the vouchers removed across all costs, which tryBuy reports.
     */
    private static int removeCosts(class_3222 player, TradeOfferDefinition offer) {
        int vouchersUsed = 0;
        for (TradeCost cost : offer.costs()) {
            if (cost.xpLevels() > 0) {
                // XP levels are taken by passing the negated count to method_7316.
                player.method_7316(-cost.xpLevels());
            }
            if (cost.item() != null) {
                if (cost.item() == ModItems.TRADER_COIN && voucherAllowed(offer)) {
                    int have = count(player.method_31548(), ModItems.TRADER_COIN);
                    int removeCoins = Math.min(have, cost.count());
                    removeItems(player.method_31548(), ModItems.TRADER_COIN, removeCoins);
                    int remaining = cost.count() - removeCoins;
                    if (remaining > 0) {
                        int vouchers = Math.min(3, (remaining + 7) / 8);
                        removeItems(player.method_31548(), ModItems.TRADERS_VOUCHER, vouchers);
                        vouchersUsed += vouchers;
                    }
                } else {
                    removeItems(player.method_31548(), cost.item(), cost.count());
                }
            }
        }
        return vouchersUsed;
    }

    /**
     * Vouchers are refused for one-time final trades, for offers that set the dragon egg or final
     * contract flags, for the dragon_egg_broker trader, and for any id containing dragon_egg or
     * contract_end.
     */
    private static boolean voucherAllowed(TradeOfferDefinition offer) {
        String id = offer.id().toString();
        return !offer.oneTimeFinalTrade()
                && !offer.setsDragonEggBought()
                && !offer.setsFinalContractBought()
                && !"dragon_egg_broker".equals(offer.traderKey())
                && !id.contains("dragon_egg")
                && !id.contains("contract_end");
    }

    /**
     * Walks slots in index order, shrinking each matching stack with method_7934 until count is
     * reached. If the inventory holds less, it removes what is there and returns normally, so
     * callers check amounts first.
     */
    public static void removeItems(class_1661 inventory, class_1792 item, int count) {
        int remaining = count;
        for (int i = 0; i < inventory.method_5439() && remaining > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(item)) {
                int removed = Math.min(stack.method_7947(), remaining);
                stack.method_7934(removed);
                remaining -= removed;
            }
        }
    }

    /**
     * The stage only moves forward by rank, and this method only ever sets the dragon egg and
     * final contract flags to true, never clearing them.
     */
    private static void advanceState(PlayerTradeState state, TradeOfferDefinition offer) {
        if (offer.nextStage() != null && state.stage.rank() < offer.nextStage().rank()) {
            state.stage = offer.nextStage();
        }
        if (offer.setsDragonEggBought()) {
            state.dragonEggBought = true;
        }
        if (offer.setsFinalContractBought()) {
            state.contractOfTheEndObtained = true;
        }
    }
}

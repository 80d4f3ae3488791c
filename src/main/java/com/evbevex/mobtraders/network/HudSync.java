/*
 * Pushes each player's HUD data to their client once when they join, then every 20 server ticks
 * for everyone online. Each sync recounts trader coins from the inventory, stores that count in
 * the player's trade state, and sends one payload with the stage, objective, trader name,
 * reputation, cooldown and dragon flags. register must be called once at startup for either path
 * to run.
 */
package com.evbevex.mobtraders.network;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;
import com.evbevex.mobtraders.trade.MobTraderResolver;
import com.evbevex.mobtraders.trade.TradeExecutor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class HudSync {
    /**
     * One counter serves the whole server rather than each player, so every online player is
     * resynced on the same tick.
     */
    private static int ticks;

    private HudSync() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sync(handler.method_32311()));
        ServerTickEvents.END_SERVER_TICK.register(HudSync::tick);
    }

    // Resync every player's HUD once every 20 server ticks.
    private static void tick(MinecraftServer server) {
        ticks++;
        if (ticks % 20 != 0) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            sync(player);
        }
    }

    /**
     * Returns the first unmet goal in priority order: End goals once the End has been entered,
     * then the Nether hint while the stage ranks below ENDER_EXCHANGE, otherwise the stage's own
     * goal. A player who has finished every End goal falls through to the later checks.
     */
    private static String objectiveKey(class_3222 player, PlayerTradeState state) {
        if (state.enteredEnd) {
            if (!hasDragonContract(player)) return "goal.mobtraders.get_dragon_contract_in_end";
            if (!state.dragonKilled) return "goal.mobtraders.trade_or_fight_dragon";
            if (!state.dragonEggBought) return "goal.mobtraders.buy_egg_with_contract";
            if (!state.contractOfTheEndObtained) return "goal.mobtraders.get_contract_of_the_end";
        }
        if (state.enteredNether && state.stage.rank() < TradeStage.ENDER_EXCHANGE.rank()) {
            return "goal.mobtraders.nether_markets_open";
        }
        return state.stage.goalKey();
    }

    private static boolean hasDragonContract(class_3222 player) {
        // Scans every slot index the inventory reports, so a single contract in any slot counts.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(ModItems.DRAGON_CONTRACT)) return true;
        }
        return false;
    }

    public static void sync(class_3222 player) {
        PlayerTradeState state = PlayerTradeState.get(player);
        state.coins = TradeExecutor.count(player.method_31548(), ModItems.TRADER_COIN);
        ServerPlayNetworking.send(player, new ModNetworking.HudSyncPayload(state.hudEnabled, state.stage.translationKey(),
                objectiveKey(player, state), state.coins, MobTraderResolver.nameKey(state.lastTraderKey),
                state.reputationKey, state.shortestRemainingCooldownSeconds(System.currentTimeMillis()),
                state.dragonKilled, state.dragonEggBought));
    }
}

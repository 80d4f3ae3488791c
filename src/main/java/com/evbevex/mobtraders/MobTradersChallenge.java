/*
 * Sets up the mod on the common side: onInitialize runs a fixed sequence of registration calls
 * covering networking, items, screen handlers, trades, event handlers, HUD sync and commands, then
 * writes one log line. The static id helper joins MOD_ID with a path, so callers build class_2960
 * values in the mod's namespace without repeating the string.
 */
package com.evbevex.mobtraders;

import com.evbevex.mobtraders.command.MobTradersCommands;
import com.evbevex.mobtraders.event.DimensionProgressHandler;
import com.evbevex.mobtraders.event.DragonEggPurchaseHandler;
import com.evbevex.mobtraders.event.DragonKillHandler;
import com.evbevex.mobtraders.event.FirstJoinHandler;
import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.HudSync;
import com.evbevex.mobtraders.network.ModNetworking;
import com.evbevex.mobtraders.screen.ModScreenHandlers;
import com.evbevex.mobtraders.trade.MobTradeOpener;
import com.evbevex.mobtraders.trade.TradeRegistry;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MobTradersChallenge implements ModInitializer {
    public static final String MOD_ID = "mobtraders";
    /**
     * The logger is named with the display title rather than MOD_ID, so log lines from this mod
     * appear under that title.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("Mob Traders Challenge");

    public static class_2960 id(String path) {
        // Builds a value from MOD_ID and the path; for example, id("coin") passes "mobtraders" and
        // "coin" to class_2960.method_60655.
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModNetworking.registerPayloadTypes();
        ModItems.register();
        ModScreenHandlers.register();
        TradeRegistry.register();
        MobTradeOpener.register();
        DragonKillHandler.register();
        DragonEggPurchaseHandler.register();
        DimensionProgressHandler.register();
        FirstJoinHandler.register();
        HudSync.register();
        ModNetworking.registerServerReceivers();
        MobTradersCommands.register();
        LOGGER.info("Mob Traders Challenge v3.8 source project loaded for Minecraft 1.21.11.");
    }
}

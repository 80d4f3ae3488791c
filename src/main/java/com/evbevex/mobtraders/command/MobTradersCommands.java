/*
 * Registers the /mobtraders command tree when the command registration event fires and sends each
 * literal to a handler that takes the command source. route, hud and guide are open to any source,
 * while reload and dragonKilled must pass isOp. Handlers that change a PlayerTradeState follow one
 * order: change the fields, call markDirty on MobTradersWorldState, then HudSync.sync so the
 * client sees the new values.
 */
package com.evbevex.mobtraders.command;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.HudSync;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class MobTradersCommands {
    private MobTradersCommands() {
    }

    public static void register() {
        // This only subscribes to the event. The tree is built each time the event fires, and the
        // registryAccess and environment arguments are ignored.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("mobtraders")
                .then(class_2170.method_9247("route").executes(context -> showRoute(context.getSource())))
                .then(class_2170.method_9247("hud")
                        .then(class_2170.method_9247("on").executes(context -> hud(context.getSource(), true)))
                        .then(class_2170.method_9247("off").executes(context -> hud(context.getSource(), false))))
                .then(class_2170.method_9247("guide").executes(context -> giveGuide(context.getSource())))
                .then(class_2170.method_9247("reload")
                        .requires(MobTradersCommands::isOp)
                        .executes(context -> reload(context.getSource())))
                .then(class_2170.method_9247("dragonKilled")
                        .requires(MobTradersCommands::isOp)
                        .executes(context -> markDragon(context.getSource())))
        );
    }

    private static boolean isOp(class_2168 source) {
        // The check is against the permission value class_2170.field_31839, applied to this
        // source.
        return class_2170.method_71774(class_2170.field_31839).method_75032(source);
    }

    private static int showRoute(class_2168 source) {
        // Sends route keys 1 to 9 as separate messages and returns 9, the count sent, as the
        // command result; RouteScreen reads keys up to 12.
        String[] keys = {
                "route.mobtraders.1", "route.mobtraders.2", "route.mobtraders.3", "route.mobtraders.4",
                "route.mobtraders.5", "route.mobtraders.6", "route.mobtraders.7", "route.mobtraders.8",
                "route.mobtraders.9"
        };
        for (String key : keys) {
            // The loop variable is a fresh final string on each pass, so each supplier captures
            // its own key.
            source.method_9226(() -> class_2561.method_43471(key), false);
        }
        return keys.length;
    }

    private static int hud(class_2168 source, boolean enabled) {
        // For a non-player source nothing is stored or synced, but the confirmation is still sent
        // and 1 is returned.
        class_3222 player = source.method_44023();
        if (player != null) {
            PlayerTradeState state = PlayerTradeState.get(player);
            state.hudEnabled = enabled;
            MobTradersWorldState.get(player.method_51469()).markDirty();
            HudSync.sync(player);
        }
        source.method_9226(() -> class_2561.method_43471(enabled ? "command.mobtraders.hud_on" : "command.mobtraders.hud_off"), false);
        return 1;
    }

    /**
     * Without a player nothing is given, yet the command still returns 1. A book the inventory
     * cannot take is dropped at the player.
     */
    private static int giveGuide(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player != null) {
            class_1799 guide = ModItems.GUIDE_BOOK.method_7854();
            if (!player.method_31548().method_7394(guide)) {
                player.method_7328(guide, false);
            }
        }
        return 1;
    }

    private static int reload(class_2168 source) {
        // Only sends the reload message; no state is read or changed.
        source.method_9226(() -> class_2561.method_43471("command.mobtraders.reload"), false);
        return 1;
    }

    private static int markDragon(class_2168 source) {
        // Sets dragonKilled and raises the stage only when it ranks below DRAGON_BROKER, so a
        // higher stage is kept. It needs no contract and does not touch brokerSpawned or spawn a
        // broker. Without a player nothing changes, no message is sent, and it still returns 1.
        class_3222 player = source.method_44023();
        if (player != null) {
            PlayerTradeState state = PlayerTradeState.get(player);
            state.dragonKilled = true;
            if (state.stage.rank() < TradeStage.DRAGON_BROKER.rank()) {
                state.stage = TradeStage.DRAGON_BROKER;
            }
            MobTradersWorldState.get(player.method_51469()).markDirty();
            HudSync.sync(player);
            source.method_9226(() -> class_2561.method_43471("message.mobtraders.dragon_killed"), false);
        }
        return 1;
    }
}

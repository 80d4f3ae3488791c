/*
 * Hooks the server's player-join event so each player gets a guide book and one trader coin once,
 * tracked by the guideReceived flag in PlayerTradeState. Every join, first or not, ends by
 * resending the HUD data through HudSync.
 */
package com.evbevex.mobtraders.event;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.HudSync;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class FirstJoinHandler {
    private FirstJoinHandler() {}

    public static void register() {
        // The body is passed to server.execute, so the inventory and saved state are changed on
        // the server's main thread rather than inside the connection callback.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> server.execute(() -> {
            class_3222 player = handler.method_32311();
            PlayerTradeState state = PlayerTradeState.get(player);
            if (state.guideReceived) {
                HudSync.sync(player);
                return;
            }
            giveOrDrop(player, new class_1799(ModItems.GUIDE_BOOK, 1));
            giveOrDrop(player, new class_1799(ModItems.TRADER_COIN, 1));
            state.guideReceived = true;
            // coins is set to 1 rather than incremented, while coinsEarned counts up; markDirty
            // afterwards makes the world state save the flag and both counters.
            state.coins = 1;
            state.coinsEarned++;
            MobTradersWorldState.get(player.method_51469()).markDirty();
            HudSync.sync(player);
            player.method_7353(class_2561.method_43471("message.mobtraders.guide_first_join"), false);
        }));
    }

    /**
     * Tries to insert the stack into the inventory and, when the insert reports failure, drops it
     * at the player instead so the gift is not discarded.
     */
    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }
}

/*
 * At the end of every server tick, checks each online player for a first arrival in two dimensions
 * and for falling low in field_25181. A first arrival in field_25180 sets enteredNether, raises
 * the stage to at least NETHER_BARGAIN and gives one NETHER_MARKET_PASS. A first arrival in
 * field_25181 sets enteredEnd and raises the stage to at least DRAGON_BROKER. The entered flags
 * make each reward happen once per player, and the state is saved and synced only on a tick where
 * a flag flipped.
 */
package com.evbevex.mobtraders.event;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.HudSync;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class DimensionProgressHandler {
    private DimensionProgressHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tickDimension(player);
                tickVoidReturn(player);
            }
        });
    }

    private static void tickDimension(class_3222 player) {
        PlayerTradeState state = PlayerTradeState.get(player);
        class_5321<class_1937> key = player.method_51469().method_27983();
        boolean changed = false;
        // The flag is set before the reward is given, so a later tick in the same dimension skips
        // this block.
        if (key == class_1937.field_25180 && !state.enteredNether) {
            state.enteredNether = true;
            // The stage only goes up: a stage already at or above NETHER_BARGAIN stays as it is.
            if (state.stage.rank() < TradeStage.NETHER_BARGAIN.rank()) {
                state.stage = TradeStage.NETHER_BARGAIN;
            }
            giveOrDrop(player, new class_1799(ModItems.NETHER_MARKET_PASS, 1));
            player.method_7353(class_2561.method_43471("message.mobtraders.nether_markets_open"), false);
            changed = true;
        }
        if (key == class_1937.field_25181 && !state.enteredEnd) {
            state.enteredEnd = true;
            if (state.stage.rank() < TradeStage.DRAGON_BROKER.rank()) {
                state.stage = TradeStage.DRAGON_BROKER;
            }
            player.method_7353(class_2561.method_43471("message.mobtraders.end_entry_objective"), false);
            changed = true;
        }
        // A single markDirty and sync covers both branches, even when both fire on the same tick.
        if (changed) {
            MobTradersWorldState.get(player.method_51469()).markDirty();
            HudSync.sync(player);
        }
    }

    // A player falling through the End void is pulled back to the island if carrying a return token.
    private static void tickVoidReturn(class_3222 player) {
        // Continues only in field_25181 with y at or below -48. A y of -47.5 returns early, while
        // -48 exactly goes on.
        if (player.method_51469().method_27983() != class_1937.field_25181 || player.method_23318() > -48) {
            return;
        }
        // Slots are scanned by index and only the first token found is used, one item per rescue.
        // With no token, nothing happens this tick.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.VOID_RETURN_TOKEN)) {
                stack.method_7934(1);
                class_2338 pos = new class_2338(0, 80, 0);
                // Moves the player to the center of block (0, 80, 0), that is (0.5, 80, 0.5), then
                // adds class_1294.field_5906 for 200 ticks (10 seconds) at amplifier 0.
                player.method_5859(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D);
                player.method_6092(new class_1293(class_1294.field_5906, 200, 0));
                player.method_7353(class_2561.method_43471("message.mobtraders.void_return_used"), false);
                return;
            }
        }
    }

    /**
     * Puts the stack in the inventory first; if insertion returns false, the stack is dropped at
     * the player instead.
     */
    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }
}

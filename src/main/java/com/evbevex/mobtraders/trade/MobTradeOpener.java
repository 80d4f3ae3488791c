/*
 * Hooks entity interaction so that, on the server side, using a supported mob resolves a trader
 * key for the acting player and opens the trade screen for it. open runs the checks, stores the
 * trader as the player's last one and marks the world state dirty. It then builds one
 * TradeUiSnapshot that is both the screen-opening data and the input of TradeScreenHandler, so
 * both sides of the screen start from the same data.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.screen.TradeScreenHandler;
import com.evbevex.mobtraders.screen.TradeUiSnapshot;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3988;

public final class MobTradeOpener {
    private MobTradeOpener() {
    }

    public static void register() {
        // Interaction is only taken over when method_8608 is false, the player is a class_3222 and
        // the entity passes the type filter; otherwise field_5811 is returned, the same result as
        // a failed open.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer) || !isSupportedTraderEntity(entity)) {
                return class_1269.field_5811;
            }

            return open(serverPlayer, entity) ? class_1269.field_5812 : class_1269.field_5811;
        });
    }

    public static boolean open(class_3222 serverPlayer, class_1297 entity) {
        if (!isSupportedTraderEntity(entity)) {
            return false;
        }

        PlayerTradeState state = PlayerTradeState.get(serverPlayer);
        String traderKey = MobTraderResolver.resolve(entity, state, serverPlayer.method_31548());
        if (!MobTraderResolver.isTrader(traderKey)) {
            return false;
        }
        // A resolvable trader with no registered offers still gets no screen, so a new trader key
        // needs offers in TradeRegistry before it can open.
        if (TradeRegistry.offersForTrader(traderKey).isEmpty()) {
            return false;
        }

        state.lastTraderKey = traderKey;
        MobTradersWorldState.get(serverPlayer.method_51469()).markDirty();

        // Built once and captured by both factory methods below, so the opening data and the menu
        // share one instance.
        TradeUiSnapshot snapshot = TradeUiSnapshot.create(serverPlayer, entity.method_5628(), traderKey);

        serverPlayer.method_17355(new ExtendedScreenHandlerFactory<TradeUiSnapshot>() {
            @Override
            public TradeUiSnapshot getScreenOpeningData(class_3222 player) {
                return snapshot;
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("screen.mobtraders.trade.title");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return new TradeScreenHandler(syncId, inventory, snapshot);
            }
        });
        return true;
    }

    /**
     * Only a coarse class filter: an entity passing it can still resolve to NONE and be refused by
     * open.
     */
    private static boolean isSupportedTraderEntity(class_1297 entity) {
        return entity instanceof class_1308
                || entity instanceof class_1296
                || entity instanceof class_3988
                || entity instanceof class_1510;
    }
}

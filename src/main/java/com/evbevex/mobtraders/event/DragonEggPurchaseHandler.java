/*
 * Protects blocks of class_2246.field_10081 and sells them in exchange for a purchase contract,
 * coins and experience. A use on such a block is handled on the server by handleUse, which on
 * success takes the costs, gives a class_1802.field_8840 and a DRAGON_EGG_CONTRACT, and clears the
 * block. Breaking such a block is refused for server players until their own dragonEggBought is
 * set. Both paths read the player's PlayerTradeState, and only a purchase writes it.
 */
package com.evbevex.mobtraders.event;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;
import com.evbevex.mobtraders.trade.TradeExecutor;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class DragonEggPurchaseHandler {
    /**
     * The price of one purchase: 24 TRADER_COIN and 15 of field_7520, the same amount later passed
     * negated to method_7316.
     */
    private static final int EGG_CLICK_COINS = 24;
    private static final int EGG_CLICK_XP = 15;

    private DragonEggPurchaseHandler() {
    }

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2338 pos = hitResult.method_17777();
            // Any other block returns field_5811 without doing anything.
            if (!world.method_8320(pos).method_27852(class_2246.field_10081)) {
                return class_1269.field_5811;
            }
            if (world.method_8608()) {
                return class_1269.field_5812;
            }
            if (player instanceof class_3222 serverPlayer) {
                return handleUse(serverPlayer, hand, pos);
            }
            return class_1269.field_5812;
        });
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (!state.method_27852(class_2246.field_10081)) {
                return true;
            }
            // Only server players are checked; once a player's dragonEggBought is true, that
            // player may break any such block.
            if (player instanceof class_3222 serverPlayer) {
                PlayerTradeState tradeState = PlayerTradeState.get(serverPlayer);
                if (!tradeState.dragonEggBought) {
                    serverPlayer.method_7353(class_2561.method_43471("message.mobtraders.dragon_egg.protected"), true);
                    return false;
                }
            }
            return true;
        });
    }

    private static class_1269 handleUse(class_3222 player, class_1268 hand, class_2338 pos) {
        PlayerTradeState state = PlayerTradeState.get(player);
        // The checks run in this order: already bought, contract in the used hand (for the main
        // hand, else in the off hand), dragon killed, coins, XP. All of them come before any
        // removal, so a refused click costs nothing.
        if (state.dragonEggBought) {
            player.method_7353(class_2561.method_43471("message.mobtraders.dragon_egg.already_bought"), true);
            return class_1269.field_5812;
        }

        class_1799 held = player.method_5998(hand);
        // A refused main-hand click ends the use before the off hand is tried.
        if (!held.method_31574(ModItems.DRAGON_EGG_PURCHASE_CONTRACT) && hand == class_1268.field_5808) {
            held = player.method_5998(class_1268.field_5810);
        }
        // For an off-hand use, only the off hand is ever checked.
        if (!held.method_31574(ModItems.DRAGON_EGG_PURCHASE_CONTRACT)) {
            player.method_7353(class_2561.method_43471("message.mobtraders.dragon_egg.protected"), true);
            return class_1269.field_5812;
        }
        if (!state.dragonKilled) {
            player.method_7353(class_2561.method_43471("locked.mobtraders.dragon_killed_required"), true);
            return class_1269.field_5812;
        }

        // Coins are counted over the whole inventory, so they may be spread across stacks. The
        // shortfall is reported as a difference: holding 10 coins shows 24 - 10 = 14.
        int coins = TradeExecutor.count(player.method_31548(), ModItems.TRADER_COIN);
        if (coins < EGG_CLICK_COINS) {
            player.method_7353(class_2561.method_43469("message.mobtraders.dragon_egg.missing_coins", EGG_CLICK_COINS - coins), true);
            return class_1269.field_5812;
        }
        if (player.field_7520 < EGG_CLICK_XP) {
            // Unlike the coin message, this one shows the full cost of 15, not the shortfall.
            player.method_7353(class_2561.method_43469("message.mobtraders.dragon_egg.missing_xp", EGG_CLICK_XP), true);
            return class_1269.field_5812;
        }

        TradeExecutor.removeItems(player.method_31548(), ModItems.TRADER_COIN, EGG_CLICK_COINS);
        player.method_7316(-EGG_CLICK_XP);
        // Takes one item from whichever stack passed the contract check, in the main hand or the
        // off hand.
        held.method_7934(1);

        // Each reward goes into the inventory, or is dropped at the player when it does not fit.
        class_1799 egg = new class_1799(class_1802.field_8840, 1);
        if (!player.method_31548().method_7394(egg)) {
            player.method_7328(egg, false);
        }
        class_1799 contract = new class_1799(ModItems.DRAGON_EGG_CONTRACT, 1);
        if (!player.method_31548().method_7394(contract)) {
            player.method_7328(contract, false);
        }
        // The clicked block is replaced with the default state of class_2246.field_10124.
        player.method_51469().method_8501(pos, class_2246.field_10124.method_9564());

        state.dragonEggBought = true;
        if (state.stage.rank() < TradeStage.DRAGON_BROKER.rank()) {
            state.stage = TradeStage.DRAGON_BROKER;
        }
        // No HudSync.sync call follows the purchase here, so the client's egg flag shows the new
        // value only after a later sync.
        MobTradersWorldState.get(player.method_51469()).markDirty();
        player.method_7353(class_2561.method_43471("message.mobtraders.dragon_egg.purchase_success"), false);
        // Every branch of handleUse returns field_5812, whether the purchase was refused or done.
        return class_1269.field_5812;
    }
}

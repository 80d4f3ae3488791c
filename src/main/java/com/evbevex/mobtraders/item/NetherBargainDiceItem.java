/*
 * A single-use gamble that works only in the Nether: a roll from 0 to 99 picks one of five
 * outcomes, then one die is consumed and a message shown. Outside the Nether it only shows a
 * warning and the die is kept.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class NetherBargainDiceItem extends MobTraderItem {
    public NetherBargainDiceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608() || !(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }
        if (player.method_51469().method_27983() != class_1937.field_25180) {
            player.method_7353(class_2561.method_43471("message.mobtraders.nether_dice_wrong_dimension"), true);
            return class_1269.field_5812;
        }
        // Bands: 0–39 (40%) gives 3 to 6 coins, 40–64 (25%) a 600-tick effect, 65–84 (20%) one or
        // two of an item, 85–94 (10%) method_5639 with 4.0, and 95–99 (5%) a 100-tick effect.
        int roll = player.method_59922().method_43048(100);
        if (roll < 40) {
            // nextInt(4) returns 0 to 3, so an inner roll of 2 yields 5 coins.
            giveOrDrop(player, new class_1799(ModItems.TRADER_COIN, 3 + player.method_59922().method_43048(4)));
        } else if (roll < 65) {
            player.method_6092(new class_1293(class_1294.field_5918, 600, 0));
        } else if (roll < 85) {
            giveOrDrop(player, new class_1799(class_1802.field_8183, 1 + player.method_59922().method_43048(2)));
        } else if (roll < 95) {
            player.method_5639(4.0F);
        } else {
            player.method_6092(new class_1293(class_1294.field_5911, 100, 0));
        }
        stack.method_7934(1);
        player.method_7353(class_2561.method_43471("message.mobtraders.nether_dice_used"), true);
        return class_1269.field_5812;
    }

    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }
}

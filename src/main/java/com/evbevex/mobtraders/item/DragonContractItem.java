/*
 * Lets a server-side player start trading with a living ender dragon found within 128 blocks of
 * their bounding box, through MobTradeOpener. The item is never used up, and its 20-tick cooldown
 * is set only when the trade actually opens.
 */
package com.evbevex.mobtraders.item;

import com.evbevex.mobtraders.trade.MobTradeOpener;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class DragonContractItem extends class_1792 {
    public DragonContractItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608() || !(user instanceof class_3222 player) || !(world instanceof class_3218 serverWorld)) {
            return class_1269.field_5812;
        }
        class_238 search = player.method_5829().method_1014(128.0D);
        // Only living dragons pass the filter; with several in range, the first one in the
        // returned list is taken, not necessarily the nearest.
        List<class_1510> dragons = serverWorld.method_8390(class_1510.class, search, class_1309::method_5805);
        if (dragons.isEmpty() || !MobTradeOpener.open(player, dragons.get(0))) {
            return class_1269.field_5812;
        }
        player.method_7357().method_62835(stack, 20);
        // Every path reports success, so a failed search still counts as a handled use.
        return class_1269.field_5812;
    }
}

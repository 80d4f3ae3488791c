/*
 * On a server-side use, asks StrongholdLocator for a stronghold within a radius, lets it send the
 * found or not-found message, then puts the held stack on cooldown. A client-side use, or one by a
 * user that is not a class_3222, returns the same result and does nothing else.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

public final class StrongholdCompassItem extends MobTraderItem {
    public StrongholdCompassItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The cooldown at the end is set on this stack.
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608() || !(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }
        // Search radius argument is 256. pos may be null; the locator picks the message.
        class_2338 pos = StrongholdLocator.locate(player, 256);
        StrongholdLocator.sendStrongholdMessage(
                player,
                pos,
                "message.mobtraders.stronghold_compass",
                "message.mobtraders.stronghold_not_found"
        );
        // A 100-tick (5 s) cooldown, whether or not anything was found.
        player.method_7357().method_62835(stack, 100);
        return class_1269.field_5812;
    }
}

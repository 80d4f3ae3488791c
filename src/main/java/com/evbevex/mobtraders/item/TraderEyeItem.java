/*
 * Server-side use handler that searches for the nearest stronghold within radius 128 and shows its
 * x, z and distance on the user's action bar. A sound plays only when one is found, and the used
 * stack goes on a 100-tick cooldown either way.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Item that, when used on the server, reports the coordinates and distance of the
 * nearest stronghold and then goes on cooldown.
 */
public final class TraderEyeItem extends class_1792 {
    public TraderEyeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // On the client the method does nothing but return success, and users that are not server
        // players are skipped the same way.
        if (!world.method_8608() && user instanceof class_3222 player) {
            class_2338 pos = StrongholdLocator.locate(player, 128);
            if (pos == null) {
                player.method_7353(class_2561.method_43471("message.mobtraders.stronghold_not_found"), true);
            } else {
                int distance = (int) Math.sqrt(player.method_24515().method_10262(pos));
                player.method_7353(class_2561.method_43469("message.mobtraders.trader_eye",
                        pos.method_10263(), pos.method_10260(), distance), true);
                // Passing null as the player means no one is excluded from hearing the sound.
                world.method_8396(null, player.method_24515(),
                        class_3417.field_15155, class_3419.field_15248, 0.8f, 1.0f);
            }

            // The cooldown is applied even when no stronghold was found; 100 ticks is 5 seconds at
            // 20 ticks per second.
            player.method_7357().method_62835(stack, 100);
        }
        return class_1269.field_5812;
    }
}

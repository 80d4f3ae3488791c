/*
 * Tells the player the X and Z of a stronghold found by StrongholdLocator within 160, together
 * with their straight-line distance to it, or a hint-missing message when none is found. The map
 * is kept and gets a 60-tick cooldown after each use.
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

public final class PortalRoomMapItem extends class_1792 {
    public PortalRoomMapItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608() || !(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }
        class_2338 pos = StrongholdLocator.locate(player, 160);
        if (pos == null) {
            player.method_7353(class_2561.method_43471("message.mobtraders.portal_room_hint_missing"), true);
        } else {
            // Square root of the squared block distance, cut to an int: an offset of 30, 0, 40
            // gives 2500, so 50 blocks.
            int distance = (int) Math.sqrt(player.method_24515().method_10262(pos));
            player.method_7353(class_2561.method_43469("message.mobtraders.portal_room_hint", pos.method_10263(), pos.method_10260(), distance), true);
        }
        player.method_7357().method_62835(stack, 60);
        return class_1269.field_5812;
    }
}

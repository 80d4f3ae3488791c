/*
 * Finds the nearest stronghold around a server player and reports the result on the player's
 * action bar, using only static helpers with no shared state.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7045;

final class StrongholdLocator {
    private StrongholdLocator() {
    }

    /**
     * Searches outward from the player's block position within the given radius; a null result
     * means nothing was found, and callers must handle it.
     */
    static class_2338 locate(class_3222 player, int radius) {
        class_3218 world = player.method_51469();
        return world.method_8487(class_7045.field_37040, player.method_24515(), radius, false);
    }

    static void sendStrongholdMessage(class_3222 player, class_2338 pos, String foundKey, String missingKey) {
        if (pos == null) {
            player.method_7353(class_2561.method_43471(missingKey), true);
            return;
        }
        // Distance is the square root of the squared block distance, truncated toward zero, so a
        // squared distance of 10000 gives 100; the message shows only x, z and this distance.
        int distance = (int) Math.sqrt(player.method_24515().method_10262(pos));
        player.method_7353(class_2561.method_43469(foundKey,
                pos.method_10263(), pos.method_10260(), distance), true);
    }
}

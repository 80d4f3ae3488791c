/*
 * Sends one of two open-screen payloads from the server to the player who used the book: the route
 * payload when method_5715 is true, which GuideScreensTest drives by sneaking, and the guide
 * payload otherwise.
 */
package com.evbevex.mobtraders.item;

import com.evbevex.mobtraders.network.ModNetworking;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Opens the guide on the player's client, or the route page when the player is sneaking.
 */
public final class GuideBookItem extends MobTraderItem {
    public GuideBookItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only a server-side use by a class_3222 sends anything, so each use sends at most one
        // payload, and every path returns field_5812.
        if (!world.method_8608() && user instanceof class_3222 player) {
            if (player.method_5715()) {
                ServerPlayNetworking.send(player, new ModNetworking.OpenRoutePayload());
            } else {
                ServerPlayNetworking.send(player, new ModNetworking.OpenGuidePayload());
            }
        }
        return class_1269.field_5812;
    }
}

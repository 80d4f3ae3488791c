/*
 * A consumable that, on the server, grants three status effects at amplifier 0 for 400, 600 and
 * 160 ticks (20, 30 and 8 seconds), removes one item, starts a 1200-tick (one minute) cooldown and
 * shows an action-bar message.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class DragonsFavorItem extends MobTraderItem {
    public DragonsFavorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && user instanceof class_3222 player) {
            player.method_6092(new class_1293(class_1294.field_5907, 400, 0));
            player.method_6092(new class_1293(class_1294.field_5906, 600, 0));
            player.method_6092(new class_1293(class_1294.field_5924, 160, 0));
            player.method_7357().method_62835(stack, 1200);
            // Unlike the snack items, this removes one item even in creative mode.
            stack.method_7934(1);
            player.method_7353(class_2561.method_43471("message.mobtraders.dragons_favor_used"), true);
        }
        return class_1269.field_5812;
    }
}

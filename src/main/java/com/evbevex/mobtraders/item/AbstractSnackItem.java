/*
 * Shared base for food-like items that, once eaten, give a configured status effect, start a
 * cooldown and show a message. Use starts the eating action only when the item is off cooldown.
 * After the use time from method_7881 passes, method_7861 applies the effect on the server and
 * removes one item unless the player is in creative mode. Subclasses only pass in the effect, tick
 * counts and message key.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5328;
import net.minecraft.class_6880;

abstract class AbstractSnackItem extends class_1792 {
    /**
     * Effect length and cooldown are in ticks; at 20 ticks per second, 200 means 10 seconds.
     */
    private final class_6880<class_1291> effect;
    private final int durationTicks;
    private final int cooldownTicks;
    private final String messageKey;

    AbstractSnackItem(class_1792.class_1793 settings, class_6880<class_1291> effect, int durationTicks, int cooldownTicks, String messageKey) {
        super(settings);
        this.effect = effect;
        this.durationTicks = durationTicks;
        this.cooldownTicks = cooldownTicks;
        this.messageKey = messageKey;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) {
            // While the cooldown runs, the use fails outright, so eating never starts.
            return class_1269.field_5814;
        }
        return class_5328.method_29282(world, user, hand);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!world.method_8608() && user instanceof class_3222 player) {
            // Amplifier 0 is the lowest level; the three flags make the effect non-ambient with
            // both particles and an icon shown.
            player.method_6092(new class_1293(effect, durationTicks, 0, false, true, true));
            player.method_7357().method_62835(stack, cooldownTicks);
            player.method_7353(class_2561.method_43471(messageKey), true);
            // Passing null as the player plays the sound for everyone nearby, the eater included.
            world.method_8396(null, player.method_24515(), class_3417.field_20614.comp_349(), class_3419.field_15248, 0.7F, 1.1F);
        }
        // This check runs on both client and server, so the held stack shrinks on both sides in
        // step.
        if (user instanceof class_1657 player && !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // 32 ticks, about 1.6 seconds, of eating pass before method_7861 is called.
        return 32;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8950;
    }
}

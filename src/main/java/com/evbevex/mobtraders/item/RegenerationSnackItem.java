/*
 * Snack whose effect lasts 200 ticks (10 seconds), with a 400-tick (20 second) cooldown between
 * uses.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1294;
import net.minecraft.class_1792;

public final class RegenerationSnackItem extends AbstractSnackItem {
    public RegenerationSnackItem(class_1792.class_1793 settings) {
        super(settings, class_1294.field_5924, 200, 400, "message.mobtraders.regeneration_snack");
    }
}

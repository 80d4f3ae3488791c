package com.evbevex.mobtraders.item;

import net.minecraft.class_1294;
import net.minecraft.class_1792;

/** Snack that grants the vanilla Speed effect. */
public final class SpeedSnackItem extends AbstractSnackItem {
    public SpeedSnackItem(class_1792.class_1793 settings) {
        // The two numbers go to AbstractSnackItem unchanged, and their meaning is set there.
        super(settings, class_1294.field_5904, 1200, 200, "message.mobtraders.speed_snack");
    }
}

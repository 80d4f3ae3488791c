/*
 * Common base for mod items; it adds nothing to the plain item class, so subclasses supply any
 * behavior.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1792;

public class MobTraderItem extends class_1792 {
    public MobTraderItem(class_1792.class_1793 settings) {
        super(settings);
    }
}

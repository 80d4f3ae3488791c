/*
 * Plain item with no behavior of its own; it extends the base item class directly rather than
 * MobTraderItem.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1792;

public final class DragonEggContractItem extends class_1792 {
    public DragonEggContractItem(class_1792.class_1793 settings) {
        super(settings);
    }
}

/*
 * Subclass of MobTraderItem that adds no behavior beyond the base item.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1792;

public final class DragonEggPurchaseContractItem extends MobTraderItem {
    public DragonEggPurchaseContractItem(class_1792.class_1793 settings) {
        super(settings);
    }
}

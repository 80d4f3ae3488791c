/*
 * Item type with no behavior of its own beyond MobTraderItem.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1792;

public final class RiskInsuranceItem extends MobTraderItem {
    public RiskInsuranceItem(class_1792.class_1793 settings) {
        super(settings);
    }
}

/*
 * Adds nothing to MobTraderItem; its only constructor passes the settings straight up.
 */
package com.evbevex.mobtraders.item;

import net.minecraft.class_1792;

public final class StrongholdPassItem extends MobTraderItem {
    public StrongholdPassItem(class_1792.class_1793 settings) {
        super(settings);
    }
}

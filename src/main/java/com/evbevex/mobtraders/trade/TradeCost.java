/*
 * Holds one trade cost: either an item with a count, or, through xp, a number of XP levels with a
 * null item and a zero count.
 */
package com.evbevex.mobtraders.trade;

import net.minecraft.class_1792;

public record TradeCost(class_1792 item, int count, int xpLevels) {
    public static TradeCost item(class_1792 item, int count) {
        return new TradeCost(item, count, 0);
    }

    public static TradeCost xp(int levels) {
        return new TradeCost(null, 0, levels);
    }
}

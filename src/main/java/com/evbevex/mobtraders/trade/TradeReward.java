/*
 * Describes one reward and turns it into a stack. createStack builds the stack from item and
 * count, and adds a potion component when potionId maps to a known entry. hasPotionComponent goes
 * through the same potionEntry lookup, so it reports whether createStack attaches that component.
 */
package com.evbevex.mobtraders.trade;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

public record TradeReward(class_1792 item, int count, class_2960 potionId, String displayKey) {
    public class_1799 createStack() {
        class_1799 stack = new class_1799(item, count);
        class_6880<class_1842> potion = potionEntry(potionId);
        if (potion != null) {
            stack.method_57379(class_9334.field_49651, new class_1844(potion));
        }
        return stack;
    }

    public String displayTranslationKey() {
        // Priority is a non-blank displayKey, then a key built from the potion path, then the
        // item's own key. E.g. potion minecraft:strength with no displayKey gives
        // item.minecraft.potion.effect.strength, even for a path potionEntry does not list.
        if (displayKey != null && !displayKey.isBlank()) {
            return displayKey;
        }
        if (potionId != null) {
            return "item.minecraft.potion.effect." + potionId.method_12832();
        }
        return item.method_7876();
    }

    public boolean hasPotionComponent() {
        return potionId != null && potionEntry(potionId) != null;
    }

    private static class_6880<class_1842> potionEntry(class_2960 id) {
        if (id == null) {
            return null;
        }
        // Only the path is matched, so minecraft:healing and mobtraders:healing map alike. An
        // unlisted path returns null and the stack gets no component.
        return switch (id.method_12832()) {
            case "healing" -> class_1847.field_8963;
            case "strength" -> class_1847.field_8978;
            case "regeneration" -> class_1847.field_8986;
            case "fire_resistance" -> class_1847.field_8987;
            case "slow_falling" -> class_1847.field_8974;
            case "night_vision" -> class_1847.field_8968;
            case "leaping" -> class_1847.field_8979;
            case "water_breathing" -> class_1847.field_8994;
            case "invisibility" -> class_1847.field_8997;
            case "poison" -> class_1847.field_8982;
            default -> null;
        };
    }
}

/*
 * Applies a randomly triggered penalty to a player. apply first rolls against the risk level, then
 * maps the type name to a constant, and SAFE, LOW and FINAL do nothing. At HIGH, DEADLY and CURSED
 * levels, an insurance item in the inventory is used up in place of any penalty except
 * DRAGON_CURSE. The other cases spawn mobs, add effects, play sounds, push the player, move them
 * through teleportSafely or remove an item through takeRandomUnprotected.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.item.ModItems;

import java.util.Locale;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1548;
import net.minecraft.class_1614;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * Constant names double as the accepted risk type strings, matched after uppercasing.
 */
public enum TradeRisk {
    SAFE, LOW, CREEPER_FUSE, ZOMBIE_SUMMON, SKELETON_SHOOT, SPIDER_WEB, WITCH_BAD_EFFECT,
    ENDERMAN_TELEPORT, BLAZE_FIRE, GHAST_BLAST, WITHER_EFFECT, DARKNESS, RANDOM_ITEM_TAKE,
    PIGLIN_ANGER, SILVERFISH_SUMMON, RANDOM_KNOCKBACK, DRAGON_CURSE, FINAL;

    public static void apply(class_3222 player, class_1297 trader, String rawType, String rawLevel) {
        class_3218 world = player.method_51469();
        // Rolling comes first, so a failed roll parses nothing and spends no insurance.
        if (!roll(world, rawLevel)) {
            return;
        }
        TradeRisk risk;
        try {
            // A null or unknown type throws inside the try and falls back to SAFE, which then does
            // nothing. E.g. spider_web uppercases to SPIDER_WEB.
            risk = TradeRisk.valueOf(rawType.toUpperCase(Locale.ROOT));
        } catch (Exception ignored) {
            risk = SAFE;
        }
        if (risk == SAFE || risk == LOW || risk == FINAL) {
            return;
        }
        // Level and type are independent strings: a MEDIUM level never spends insurance, and
        // DRAGON_CURSE ignores insurance at any level. At most one insurance item is used per
        // triggered risk.
        if (isDangerousLevel(rawLevel) && risk != DRAGON_CURSE && consumeInsurance(player)) {
            player.method_7353(class_2561.method_43471("message.mobtraders.risk_insurance_used"), true);
            return;
        }
        switch (risk) {
            case CREEPER_FUSE -> {
                // A creeper trader gets method_7004 called on itself. Any other trader falls back
                // to a sound plus a world method_8437 call at the player's position with 1.0F.
                if (trader instanceof class_1548 creeper) {
                    creeper.method_7004();
                } else {
                    world.method_8396(null, player.method_24515(), class_3417.field_15057, class_3419.field_15251, 0.8F, 1.0F);
                    world.method_8437(null, player.method_23317(), player.method_23318(), player.method_23321(), 1.0F, class_1937.class_7867.field_40888);
                }
            }
            case ZOMBIE_SUMMON -> {
                // count is 1 plus a draw bounded by 2. Each zombie sits 2 blocks off on z and 2 +
                // i on x, so the two do not overlap, and a null creation is skipped.
                int count = 1 + world.field_9229.method_43048(2);
                for (int i = 0; i < count; i++) {
                    class_1642 zombie = class_1299.field_6051.method_5883(world, class_3730.field_16461);
                    if (zombie != null) {
                        zombie.method_5808(player.method_23317() + 2.0 + i, player.method_23318(), player.method_23321() + 2.0, player.method_36454(), 0.0F);
                        world.method_8649(zombie);
                    }
                }
            }
            case SKELETON_SHOOT -> {
                player.method_6092(new class_1293(class_1294.field_5909, 40, 0));
                world.method_8396(null, player.method_24515(), class_3417.field_14633, class_3419.field_15251, 0.8F, 1.0F);
            }
            case SPIDER_WEB -> {
                player.method_6092(new class_1293(class_1294.field_5909, 120, 2));
                world.method_65096(class_2398.field_11246, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 16, 0.3, 0.4, 0.3, 0.02);
            }
            case WITCH_BAD_EFFECT -> {
                // Four outcomes; any draw other than 0, 1 or 2 lands on default.
                class_1293 effect = switch (world.field_9229.method_43048(4)) {
                    case 0 -> new class_1293(class_1294.field_5899, 120, 0);
                    case 1 -> new class_1293(class_1294.field_5911, 180, 0);
                    case 2 -> new class_1293(class_1294.field_5909, 180, 0);
                    default -> new class_1293(class_1294.field_5919, 80, 0);
                };
                player.method_6092(effect);
                world.method_8396(null, player.method_24515(), class_3417.field_19153, class_3419.field_15251, 0.7F, 1.0F);
            }
            case ENDERMAN_TELEPORT -> teleportSafely(player, world);
            case BLAZE_FIRE -> {
                player.method_5639(4 + world.field_9229.method_43048(3));
                world.method_8396(null, player.method_24515(), class_3417.field_14970, class_3419.field_15251, 0.8F, 1.0F);
            }
            case GHAST_BLAST -> {
                world.method_8396(null, player.method_24515(), class_3417.field_15231, class_3419.field_15251, 0.8F, 1.0F);
                // Same world call as the CREEPER_FUSE fallback, with 1.25F instead of 1.0F.
                world.method_8437(null, player.method_23317(), player.method_23318(), player.method_23321(), 1.25F, class_1937.class_7867.field_40888);
            }
            case WITHER_EFFECT -> player.method_6092(new class_1293(class_1294.field_5920, 100, 0));
            case DARKNESS -> {
                player.method_6092(new class_1293(class_1294.field_38092, 160, 0));
                class_1538 lightning = class_1299.field_6112.method_5883(world, class_3730.field_16461);
                if (lightning != null) {
                    lightning.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0.0F, 0.0F);
                    lightning.method_29498(true);
                    world.method_8649(lightning);
                }
            }
            case RANDOM_ITEM_TAKE -> takeRandomUnprotected(player);
            case PIGLIN_ANGER -> {
                world.method_8396(null, player.method_24515(), class_3417.field_22265, class_3419.field_15251, 0.9F, 1.0F);
                player.method_6092(new class_1293(class_1294.field_5911, 120, 0));
            }
            case SILVERFISH_SUMMON -> {
                int count = 1 + world.field_9229.method_43048(2);
                for (int i = 0; i < count; i++) {
                    class_1614 silverfish = class_1299.field_6125.method_5883(world, class_3730.field_16461);
                    if (silverfish != null) {
                        silverfish.method_5808(player.method_23317() + i + 1.0, player.method_23318(), player.method_23321() + 1.0, 0.0F, 0.0F);
                        world.method_8649(silverfish);
                    }
                }
            }
            case RANDOM_KNOCKBACK -> {
                player.method_6092(new class_1293(class_1294.field_5909, 60, 0));
                // Adds to the vector read from the player and writes it back. With draws in [0,1),
                // x and z each shift by -0.6 up to under 0.6, and y rises by 0.35.
                player.method_18799(player.method_18798().method_1031((world.field_9229.method_43058() - 0.5) * 1.2, 0.35, (world.field_9229.method_43058() - 0.5) * 1.2));
            }
            case DRAGON_CURSE -> {
                // Numbers are randomized: 200 plus a draw bounded by 80, and 120 plus one bounded
                // by 60. The third effect depends on a boolean draw.
                player.method_6092(new class_1293(class_1294.field_38092, 200 + world.field_9229.method_43048(80), 0));
                player.method_6092(new class_1293(class_1294.field_5909, 120 + world.field_9229.method_43048(60), 1));
                if (world.field_9229.method_43056()) {
                    player.method_6092(new class_1293(class_1294.field_5902, 40, 0));
                }
                player.method_18799(player.method_18798().method_1031((world.field_9229.method_43058() - 0.5) * 1.1, 0.25, (world.field_9229.method_43058() - 0.5) * 1.1));
                world.method_8396(null, player.method_24515(), class_3417.field_14671, class_3419.field_15251, 1.0F, 0.85F);
                world.method_65096(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 36, 0.8, 0.8, 0.8, 0.02);
            }
            default -> {
            }
        }
    }

    private static boolean isDangerousLevel(String rawLevel) {
        // Null counts as SAFE, and uppercasing makes the match case-insensitive.
        String level = rawLevel == null ? "SAFE" : rawLevel.toUpperCase(Locale.ROOT);
        return "HIGH".equals(level) || "DEADLY".equals(level) || "CURSED".equals(level);
    }

    private static boolean consumeInsurance(class_3222 player) {
        // Scans from slot 0 and takes one item from the first insurance stack found. False lets
        // the penalty go ahead.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.RISK_INSURANCE)) {
                stack.method_7934(1);
                return true;
            }
        }
        return false;
    }

    private static boolean roll(class_3218 world, String rawLevel) {
        // LOW 0.05, MEDIUM 0.20, HIGH 0.35, DEADLY 0.55, CURSED 0.75; null or any other name gives
        // 0.0, which never fires. E.g. MEDIUM fires on a draw of 0.15 but not on 0.25.
        double chance = switch (rawLevel == null ? "SAFE" : rawLevel.toUpperCase(Locale.ROOT)) {
            case "LOW" -> 0.05;
            case "MEDIUM" -> 0.20;
            case "HIGH" -> 0.35;
            case "DEADLY" -> 0.55;
            case "CURSED" -> 0.75;
            default -> 0.0;
        };
        return chance > 0.0 && world.field_9229.method_43058() < chance;
    }

    /**
     * Tries up to 12 spots. With draws in [0,1), each spot lies within 16 blocks on x and z at the
     * same height. A spot needs a solid block below and air at the feet and head; if none of them
     * has that, the player stays put and no sound plays.
     */
    private static void teleportSafely(class_3222 player, class_3218 world) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double x = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 32.0;
            double z = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 32.0;
            class_2338 pos = class_2338.method_49637(x, player.method_23318(), z);
            if (!world.method_8320(pos.method_10074()).method_26215() && world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10084()).method_26215()) {
                player.method_5859(x, player.method_23318(), z);
                // The position is read after the move, so the sound plays at the destination.
                world.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15251, 0.8F, 1.0F);
                return;
            }
        }
    }

    /**
     * No random draw is made. It scans slots from 0 and removes one item from the first non-empty
     * stack that isProtected rejects. If every stack is empty or protected, nothing is taken.
     */
    private static void takeRandomUnprotected(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && !isProtected(stack)) {
                stack.method_7934(1);
                return;
            }
        }
    }

    private static boolean isProtected(class_1799 stack) {
        // Six ModItems entries plus class_1802.field_8840 are exempt from removal.
        return stack.method_31574(ModItems.GUIDE_BOOK)
                || stack.method_31574(ModItems.DRAGON_CONTRACT)
                || stack.method_31574(ModItems.DRAGON_EGG_CONTRACT)
                || stack.method_31574(ModItems.CONTRACT_OF_THE_END)
                || stack.method_31574(ModItems.DRAGON_EGG_PURCHASE_CONTRACT)
                || stack.method_31574(ModItems.STRONGHOLD_PASS)
                || stack.method_31574(class_1802.field_8840);
    }
}

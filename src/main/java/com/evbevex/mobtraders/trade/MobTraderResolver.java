/*
 * Maps an entity to a string trader key that is used to look up offers, translation keys and
 * nether rules. normalKey decides from a name check and the entity type alone. resolve adds a
 * per-player upgrade of endermen to the dragon egg broker based on PlayerTradeState and the
 * player's inventory, so the same entity can resolve to different keys for different players or at
 * different times. NONE marks anything that is not a trader.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1661;

public final class MobTraderResolver {
    /**
     * Sentinel returned for unmapped entities; isTrader and nameKey compare against it.
     */
    public static final String NONE = "none";
    /**
     * Compared exactly and case-sensitively with the string of the entity's method_5477.
     */
    public static final String DRAGON_BROKER_NAME = "Dragon Egg Broker";

    private MobTraderResolver() {
    }

    public static String resolve(class_1297 entity, PlayerTradeState state, class_1661 inventory) {
        String normal = normalKey(entity);
        if ("enderman".equals(normal) && isNamedDragonBroker(entity)) {
            return "dragon_egg_broker";
        }
        // An unnamed enderman becomes the broker only when all three hold: dragonKilled is set,
        // the stage rank is at least that of DRAGON_BROKER, and some inventory slot holds
        // DRAGON_CONTRACT. Losing the contract makes it resolve as a plain enderman again, which
        // TradeExecutor notices because it resolves again before each purchase.
        if ("enderman".equals(normal)
                && state.dragonKilled
                && state.stage.rank() >= TradeStage.DRAGON_BROKER.rank()
                && hasDragonContract(inventory)) {
            return "dragon_egg_broker";
        }
        return normal;
    }

    /**
     * The broker name test runs before the type lookup, so a correctly named entity of any type
     * maps to the broker key.
     */
    public static String normalKey(class_1297 entity) {
        if (isNamedDragonBroker(entity)) {
            return "dragon_egg_broker";
        }

        // Identity comparisons against method_5864; the first match wins and any type not listed
        // falls through to NONE. Supporting another mob needs a line here plus offers in
        // TradeRegistry.
        class_1299<?> type = entity.method_5864();
        if (type == class_1299.field_6085) return "cow";
        if (type == class_1299.field_6093) return "pig";
        if (type == class_1299.field_6132) return "chicken";
        if (type == class_1299.field_6115) return "sheep";
        if (type == class_1299.field_20346) return "bee";
        if (type == class_1299.field_16281) return "cat";
        if (type == class_1299.field_6055) return "wolf";
        if (type == class_1299.field_6077) return "villager";
        if (type == class_1299.field_17713) return "wandering_trader";
        if (type == class_1299.field_6147) return "iron_golem";
        if (type == class_1299.field_6051) return "zombie";
        if (type == class_1299.field_6137) return "skeleton";
        if (type == class_1299.field_6079) return "spider";
        if (type == class_1299.field_6046) return "creeper";
        if (type == class_1299.field_6145) return "witch";
        if (type == class_1299.field_6069) return "slime";
        if (type == class_1299.field_6078) return "phantom";
        if (type == class_1299.field_6105) return "pillager";
        if (type == class_1299.field_22281) return "piglin";
        if (type == class_1299.field_6050) return "zombified_piglin";
        if (type == class_1299.field_23214) return "strider";
        if (type == class_1299.field_21973) return "hoglin";
        if (type == class_1299.field_6102) return "magma_cube";
        if (type == class_1299.field_6099) return "blaze";
        if (type == class_1299.field_6107) return "ghast";
        if (type == class_1299.field_6076) return "wither_skeleton";
        if (type == class_1299.field_6091) return "enderman";
        if (type == class_1299.field_6125) return "silverfish";
        if (type == class_1299.field_6109) return "shulker";
        if (type == class_1299.field_6139) return "horse";
        if (type == class_1299.field_6067) return "donkey";
        if (type == class_1299.field_6057) return "mule";
        if (type == class_1299.field_6074) return "llama";
        if (type == class_1299.field_17714) return "trader_llama";
        if (type == class_1299.field_40116) return "camel";
        if (type == class_1299.field_30052) return "goat";
        if (type == class_1299.field_6140) return "rabbit";
        if (type == class_1299.field_17943) return "fox";
        if (type == class_1299.field_6113) return "turtle";
        if (type == class_1299.field_6087) return "dolphin";
        if (type == class_1299.field_28315) return "axolotl";
        if (type == class_1299.field_37419) return "frog";
        if (type == class_1299.field_38384) return "allay";
        if (type == class_1299.field_6108) return "bat";
        if (type == class_1299.field_6047) return "snow_golem";
        if (type == class_1299.field_42622) return "sniffer";
        if (type == class_1299.field_47754) return "armadillo";
        if (type == class_1299.field_6081) return "ocelot";
        if (type == class_1299.field_6042) return "polar_bear";
        if (type == class_1299.field_6146) return "panda";
        if (type == class_1299.field_6104) return "parrot";
        if (type == class_1299.field_6114) return "squid";
        if (type == class_1299.field_28402) return "glow_squid";
        if (type == class_1299.field_6070) return "cod";
        if (type == class_1299.field_6073) return "salmon";
        if (type == class_1299.field_6062) return "pufferfish";
        if (type == class_1299.field_6111) return "tropical_fish";
        if (type == class_1299.field_6116) return "ender_dragon";

        return NONE;
    }

    /**
     * These eight keys let TradeExecutor skip the stage requirement once state.enteredNether is
     * set; every other lock still applies.
     */
    public static boolean isNetherTrader(String traderKey) {
        return switch (traderKey) {
            case "piglin", "zombified_piglin", "hoglin", "strider", "magma_cube", "blaze", "ghast", "wither_skeleton" -> true;
            default -> false;
        };
    }

    /**
     * Builds a translation key, for example "cow" gives "mob.mobtraders.cow".
     */
    public static String nameKey(String traderKey) {
        return NONE.equals(traderKey) ? "mob.mobtraders.none" : "mob.mobtraders." + traderKey;
    }

    /**
     * Any key other than NONE counts, including strings normalKey never produces.
     */
    public static boolean isTrader(String traderKey) {
        return !NONE.equals(traderKey);
    }

    /**
     * method_16914 must also be true, so an entity for which it is false never matches even when
     * its name string is equal.
     */
    public static boolean isNamedDragonBroker(class_1297 entity) {
        return entity.method_16914()
                && DRAGON_BROKER_NAME.equals(entity.method_5477().getString());
    }

    /**
     * Scans every slot from 0 below method_5439 and stops at the first stack matching
     * DRAGON_CONTRACT.
     */
    private static boolean hasDragonContract(class_1661 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_31574(ModItems.DRAGON_CONTRACT)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Keeps the loaded trade offers in one static map that every method here reads. register installs
 * a reload listener whose reload step passes the map to TradeJsonLoader.load, which clears and
 * refills it. Until the first reload, every lookup finds nothing. Being a LinkedHashMap, the map
 * returns offers in insertion order.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.MobTradersChallenge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class TradeRegistry {
    private static final Map<class_2960, TradeOfferDefinition> OFFERS = new LinkedHashMap<>();

    private TradeRegistry() {
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return MobTradersChallenge.id("trade_loader");
            }

            @Override
            public void method_14491(class_3300 manager) {
                TradeJsonLoader.load(manager, OFFERS);
            }
        });
    }

    public static TradeOfferDefinition get(class_2960 id) {
        // Returns null for an id that no loaded file defined.
        return OFFERS.get(id);
    }

    public static List<TradeOfferDefinition> offers() {
        // Builds a fresh list on each call, so callers cannot alter the registry through it.
        return new ArrayList<>(OFFERS.values());
    }

    public static List<TradeOfferDefinition> offersForTrader(String traderKey) {
        List<TradeOfferDefinition> result = new ArrayList<>();
        for (TradeOfferDefinition offer : OFFERS.values()) {
            // Exact, case-sensitive match; an empty result means no offer names this trader.
            if (offer.traderKey().equals(traderKey)) {
                result.add(offer);
            }
        }
        return result;
    }

    public static int size() {
        return OFFERS.size();
    }
}

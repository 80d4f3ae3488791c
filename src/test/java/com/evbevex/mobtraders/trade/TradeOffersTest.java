/*
 * Checks how trade offers load from data files. The first test creates one entity of every type
 * and requires each that MobTraderResolver calls a trader to have offers. The second lays an extra
 * pack over the shipped data to check that a malformed file is dropped, that missing fields take
 * defaults, and that a reload rebuilds the registry from the files present.
 */
package com.evbevex.mobtraders.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.state.TradeStage;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInHost;

class TradeOffersTest {
    @Test
    void everyTraderHasOffersFromTheShippedFiles(@TempDir Path save) throws Exception {
        // StandInHost.start loads the shipped trade files into TradeRegistry.
        StandInHost host = StandInHost.start(save);
        int traders = 0;
        // Reflection reads every public field of class_1299 as a static entity type, so a public
        // field of any other type would make the cast fail.
        for (Field field : class_1299.class.getFields()) {
            class_1297 entity = ((class_1299<?>) field.get(null)).method_5883(host.world(net.minecraft.class_1937.field_25179), null);
            // A type that creates no entity gets the NONE key.
            String key = entity == null ? MobTraderResolver.NONE : MobTraderResolver.normalKey(entity);
            if (MobTraderResolver.isTrader(key)) {
                traders++;
                assertFalse(TradeRegistry.offersForTrader(key).isEmpty(), key);
            }
        }
        // Exactly 58 entity types resolve to a trader key.
        assertEquals(58, traders);
        // dragon_egg_broker comes from no entity type, so it is checked by name.
        assertFalse(TradeRegistry.offersForTrader("dragon_egg_broker").isEmpty());
    }

    @Test
    void aBrokenFileIsSkippedDefaultsApplyAndAReloadReplacesTheOffers(@TempDir Path save, @TempDir Path pack) throws Exception {
        // The files go under the extra namespace and a cow folder, yet the asserts below find the
        // offer as mobtraders:milk_deal.
        Path trades = Files.createDirectories(pack.resolve("data/extra/trades/cow"));
        Files.writeString(trades.resolve("broken.json"), "{\"requiredStage\": \"NO_SUCH_STAGE\"}");
        Files.writeString(trades.resolve("milk_deal.json"), "{\"costs\": [{\"item\": \"minecraft:wheat\", \"count\": 3}], \"costXp\": 2}");
        StandInHost host = StandInHost.start(save, pack);
        // Subtracting the one valid extra file gives the number of shipped offers; broken.json
        // adds none because it fails to load.
        int shipped = TradeRegistry.size() - 1;

        TradeOfferDefinition offer = TradeRegistry.get(class_2960.method_60654("mobtraders:milk_deal"));
        assertNull(TradeRegistry.get(class_2960.method_60654("mobtraders:broken")));
        // The unset trader key falls back to the file name, and the name key is built from it.
        assertEquals("milk_deal", offer.traderKey());
        assertEquals("mob.mobtraders.milk_deal", offer.traderNameKey());
        assertEquals(TradeStage.CUTE_DEALS, offer.requiredStage());
        assertNull(offer.nextStage());
        assertEquals("LOW", offer.riskLevel());
        assertEquals("risk.mobtraders.low", offer.riskKey());
        assertEquals("GENERAL", offer.reputationGroup());
        assertEquals("NEUTRAL", offer.reputationRequired());
        assertEquals("trade.mobtraders.category.misc", offer.categoryKey());
        assertTrue(offer.requiresTradeOnlyMode());
        assertTrue(offer.rewards().isEmpty());
        assertSame(class_7923.field_41178.method_63535(class_2960.method_60654("wheat")), offer.costs().get(0).item());
        assertEquals(3, offer.costs().get(0).count());
        // costXp becomes a second cost entry that carries the XP levels.
        assertEquals(2, offer.costs().get(1).xpLevels());

        Files.delete(trades.resolve("milk_deal.json"));
        // After deleting the file, a reload drops the offer and the registry is back to the
        // shipped count.
        host.reload();
        assertNull(TradeRegistry.get(class_2960.method_60654("mobtraders:milk_deal")));
        assertEquals(shipped, TradeRegistry.size());
    }
}

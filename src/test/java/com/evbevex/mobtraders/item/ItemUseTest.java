/*
 * Tests that using each mob-trader item through the game host gives the expected chat text, status
 * effects, stack count and cooldown. Each test builds a Game over the temporary directory and puts
 * the item in hand with hold. It then triggers use with host.useItem and reads back the last chat
 * line, the effects and the cooldown through the three helpers. host.tick moves time forward so
 * cooldowns and eating can run out. The last test checks the item registry and the creative tab
 * instead of item use.
 */
package com.evbevex.mobtraders.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.Game;
import com.evbevex.mobtraders.state.PlayerTradeState;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1293;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInHost;

class ItemUseTest {
    /**
     * JUnit injects a new temporary directory for each test method, so saved Game state never
     * carries over from one test to the next.
     */
    @TempDir
    Path dir;

    /**
     * Puts one of the item in hand, uses it once and returns the last chat line, which callers
     * compare against a translated message built with g.text.
     */
    private static String use(Game g, class_1792 item) {
        g.hold(item, 1);
        g.host.useItem(g.player);
        return g.lastChat();
    }

    /**
     * Returns what method_7904 reports for a new one-count stack of the item; the tests treat true
     * as the item still cooling down from its last use.
     */
    private static boolean coolingDown(Game g, class_1792 item) {
        return g.player.method_7357().method_7904(new class_1799(item));
    }

    /**
     * Maps each active effect's registry name to its duration; Collectors.toMap throws if two
     * effects share a name, which would fail the test.
     */
    private static Map<String, Integer> effects(Game g) {
        return g.player.getStatusEffects().stream().collect(Collectors.toMap(e -> e.effect().comp_349().name(), class_1293::duration));
    }

    @Test
    void traderEyeReportsTheStrongholdsPlaceAndDistance() {
        Game g = new Game(dir);
        g.world(class_1937.field_25179).addStronghold(new class_2338(300, 64, 400));

        // The stronghold sits at x 300, z 400, so the third argument, 500, is the horizontal
        // distance from the origin (300² + 400² = 500²).
        assertEquals(g.text("message.mobtraders.trader_eye", 300, 400, 500), use(g, ModItems.TRADER_EYE));
        assertTrue(coolingDown(g, ModItems.TRADER_EYE));
        // A successful find adds exactly one sound to the world.
        assertEquals(1, g.world(class_1937.field_25179).sounds.size());
    }

    @Test
    void eachLocatorSearchesItsOwnRadius() {
        Game g = new Game(dir);
        // 200 chunks away: beyond the Trader Eye's 128 and the map's 160, within the compasses' 256.
        g.world(class_1937.field_25179).addStronghold(new class_2338(3200, 64, 0));

        // At 3200 blocks, 3200 / 16 = 200 chunks, so the eye and the map report not found while
        // both compasses report the position and distance.
        assertEquals(g.text("message.mobtraders.stronghold_not_found"), use(g, ModItems.TRADER_EYE));
        assertEquals(g.text("message.mobtraders.portal_room_hint_missing"), use(g, ModItems.PORTAL_ROOM_MAP));
        assertEquals(g.text("message.mobtraders.stronghold_compass", 3200, 0, 3200), use(g, ModItems.STRONGHOLD_COMPASS));
        assertEquals(g.text("message.mobtraders.ender_merchant_compass_stronghold", 3200, 0, 3200), use(g, ModItems.ENDER_MERCHANT_COMPASS));
        // A second use while the cooldown runs says nothing.
        int said = g.player.chat().size();
        for (class_1792 item : List.of(ModItems.TRADER_EYE, ModItems.PORTAL_ROOM_MAP, ModItems.STRONGHOLD_COMPASS, ModItems.ENDER_MERCHANT_COMPASS)) {
            assertTrue(coolingDown(g, item), item.toString());
            use(g, item);
        }
        // None of the second uses adds a chat line.
        assertEquals(said, g.player.chat().size());
        // The world's sound list is still empty after all eight uses.
        assertTrue(g.world(class_1937.field_25179).sounds.isEmpty());

        // 140 chunks away: within the map's radius, still beyond the eye's. The cooldowns have run out.
        g.world(class_1937.field_25179).addStronghold(new class_2338(2240, 64, 0));
        g.host.tick(100);
        // With strongholds at 2240 and 3200, the map reports the nearer one; 2240 / 16 = 140
        // chunks is inside the map's reach but still outside the eye's.
        assertEquals(g.text("message.mobtraders.portal_room_hint", 2240, 0, 2240), use(g, ModItems.PORTAL_ROOM_MAP));
        assertEquals(g.text("message.mobtraders.stronghold_not_found"), use(g, ModItems.TRADER_EYE));
    }

    @Test
    void compassesFindNothingBeyondTheirRadiusAndInTheEndPointToTheCentre() {
        Game g = new Game(dir);
        g.world(class_1937.field_25179).addStronghold(new class_2338(4800, 64, 0));

        // At 4800 blocks, 4800 / 16 = 300 chunks, beyond the compasses' 256-chunk reach.
        assertEquals(g.text("message.mobtraders.stronghold_not_found"), use(g, ModItems.STRONGHOLD_COMPASS));
        assertEquals(g.text("message.mobtraders.stronghold_not_found"), use(g, ModItems.ENDER_MERCHANT_COMPASS));
        // The cooldown starts even when the search finds nothing.
        assertTrue(coolingDown(g, ModItems.STRONGHOLD_COMPASS));

        // A separate save under the "end" subdirectory gives a fresh Game, so the cooldown just
        // started does not apply.
        g = new Game(dir.resolve("end"));
        g.player.teleport(g.world(class_1937.field_25181), 0.5, 64, 0.5);
        // In the field_25181 world the merchant compass answers with (0, 0) although no stronghold
        // was added there.
        assertEquals(g.text("message.mobtraders.ender_merchant_compass_end", 0, 0), use(g, ModItems.ENDER_MERCHANT_COMPASS));
        assertTrue(coolingDown(g, ModItems.ENDER_MERCHANT_COMPASS));
    }

    @Test
    void dragonsFavorGivesThreeEffectsIsSpentAndCoolsDown() {
        Game g = new Game(dir);
        g.hold(ModItems.DRAGONS_FAVOR, 2);

        g.host.useItem(g.player);

        // Durations are in ticks, as reported by duration().
        assertEquals(Map.of("resistance", 400, "slow_falling", 600, "regeneration", 160), effects(g));
        assertEquals(1, g.count(ModItems.DRAGONS_FAVOR));
        assertTrue(coolingDown(g, ModItems.DRAGONS_FAVOR));
        assertEquals(g.text("message.mobtraders.dragons_favor_used"), g.lastChat());

        // Used again during the cooldown: nothing spent, nothing said; once it has run out, it works.
        g.host.tick(5);
        int said = g.player.chat().size();
        g.host.useItem(g.player);
        assertEquals(1, g.count(ModItems.DRAGONS_FAVOR));
        assertEquals(said, g.player.chat().size());
        // 5 + 1195 = 1200 ticks after the first use the cooldown has ended, and the second use
        // spends the last item.
        g.host.tick(1195);
        g.host.useItem(g.player);
        assertEquals(0, g.count(ModItems.DRAGONS_FAVOR));
    }

    @Test
    void netherDiceRollOnlyInTheNether() {
        Game g = new Game(dir);
        g.hold(ModItems.NETHER_BARGAIN_DICE, 2);

        g.host.useItem(g.player);
        // Used outside the field_25180 world, the dice send the wrong-dimension message, consume
        // nothing and give no effect.
        assertEquals(g.text("message.mobtraders.nether_dice_wrong_dimension"), g.lastChat());
        assertEquals(2, g.count(ModItems.NETHER_BARGAIN_DICE));
        assertTrue(effects(g).isEmpty());

        g.player.teleport(g.world(class_1937.field_25180), 0.5, 64, 0.5);
        // Seeding the world random makes the roll repeatable.
        g.world(class_1937.field_25180).field_9229.setSeed(0); // rolls 60: fire resistance
        g.host.useItem(g.player);
        assertEquals(g.text("message.mobtraders.nether_dice_used"), g.lastChat());
        assertEquals(1, g.count(ModItems.NETHER_BARGAIN_DICE));
        assertEquals(Map.of("fire_resistance", 600), effects(g));
    }

    @Test
    void reputationTokenRaisesTheNearestTradersGroupTwoRanksUpToLegendary() {
        Game g = new Game(dir);
        g.spawnNear(class_1299.field_6085);
        // The pig stands 6 blocks farther along x than the cow spawned near the player, so the cow
        // is the nearest trader.
        g.spawn(class_1299.field_6093, class_1937.field_25179, 6.5, 64, 0.5);
        g.hold(ModItems.REPUTATION_TOKEN, 3);
        PlayerTradeState state = PlayerTradeState.get(g.player);
        state.setReputation("COW", "SUSPICIOUS");

        // One use moves COW from SUSPICIOUS to TRUSTED and leaves PIG at its default NEUTRAL.
        g.host.useItem(g.player);
        assertEquals("TRUSTED", state.reputationFor("COW"));
        assertEquals("NEUTRAL", state.reputationFor("PIG"));
        assertEquals(2, g.count(ModItems.REPUTATION_TOKEN));
        assertEquals(g.text("message.mobtraders.reputation_token_used", class_2561.method_43471("mob.mobtraders.cow")), g.lastChat());

        // The second use only reaches LEGENDARY, the cap.
        g.host.useItem(g.player);
        assertEquals("LEGENDARY", state.reputationFor("COW"));

        // The top rank stays where it is.
        g.host.useItem(g.player);
        assertEquals("LEGENDARY", state.reputationFor("COW"));
        // The third use changes nothing yet still consumes the token.
        assertEquals(0, g.count(ModItems.REPUTATION_TOKEN));
    }

    @Test
    void reputationTokenIsKeptWithNoTraderNearOrForTheDragonMarket() {
        Game g = new Game(dir);
        // A cow 20 blocks away along x does not count as near.
        g.spawn(class_1299.field_6085, class_1937.field_25179, 20.5, 64, 0.5);
        g.hold(ModItems.REPUTATION_TOKEN, 1);

        g.host.useItem(g.player);
        assertEquals(g.text("message.mobtraders.reputation_token.no_trader"), g.lastChat());

        // An enderman named "Dragon Egg Broker" is near, but the token refuses it with its own
        // message.
        g.spawnNear(class_1299.field_6091).method_5665(class_2561.method_43470("Dragon Egg Broker"));
        g.host.useItem(g.player);
        assertEquals(g.text("message.mobtraders.reputation_token.no_dragon_market"), g.lastChat());
        // Both refusals leave the token in the inventory and the COW reputation at its default.
        assertEquals(1, g.count(ModItems.REPUTATION_TOKEN));
        assertEquals("NEUTRAL", PlayerTradeState.get(g.player).reputationFor("COW"));
    }

    @Test
    void speedSnackIsEatenThenGivesItsEffectAndCoolsDown() {
        Game g = new Game(dir);
        g.hold(ModItems.SPEED_SNACK, 2);

        g.host.useItem(g.player);
        assertTrue(g.player.isUsingItem());
        // Eating is not finished after 31 ticks; the 32nd tick on the next line completes it and
        // applies the effect.
        g.host.tick(31);
        assertTrue(effects(g).isEmpty());
        g.host.tick();

        assertEquals(Map.of("speed", 1200), effects(g));
        assertEquals(1, g.count(ModItems.SPEED_SNACK));
        assertTrue(coolingDown(g, ModItems.SPEED_SNACK));
        assertEquals(g.text("message.mobtraders.speed_snack"), g.lastChat());
        // Finishing the snack plays at least one sound.
        assertFalse(g.world(class_1937.field_25179).sounds.isEmpty());

        // With the cooldown running, using the snack returns field_5811 and does not start eating
        // again.
        assertSame(class_1269.field_5811, g.host.useItem(g.player));
        assertFalse(g.player.isUsingItem());
    }

    @Test
    void snackEatenInCreativeIsKept() {
        Game g = new Game(dir);
        // With field_7477 set on the player's method_31549() flags, eating still gives the effect,
        // but the stack count stays at 1.
        g.player.method_31549().field_7477 = true;
        g.hold(ModItems.REGENERATION_SNACK, 1);

        g.host.useItem(g.player);
        g.host.tick(32);

        assertEquals(Map.of("regeneration", 200), effects(g));
        assertEquals(1, g.count(ModItems.REGENERATION_SNACK));
        assertEquals(g.text("message.mobtraders.regeneration_snack"), g.lastChat());
    }

    @Test
    void creativeTabListsTheItemsInOrderWithTheGuideBookIcon() {
        // StandInHost.launch() brings up the registries the checks below read.
        StandInHost.launch();
        List<class_1792> registered = class_7923.field_41178.values().stream()
                .filter(item -> class_7923.field_41178.getId(item).getNamespace().equals("mobtraders")).toList();

        // Every item in the mobtraders namespace is counted, 25 in all.
        assertEquals(25, registered.size());
        // List equality also checks order, so the tab must show the items in the same order the
        // registry iterates them.
        assertEquals(registered, ModItems.ITEM_GROUP.getDisplayStacks().stream().map(class_1799::getItem).toList());
        assertSame(ModItems.GUIDE_BOOK, ModItems.ITEM_GROUP.getIcon().getItem());
        // The tab is registered under the id mobtraders:main.
        assertSame(ModItems.ITEM_GROUP, class_7923.field_44687.method_63535(class_2960.method_60655("mobtraders", "main")));
    }
}

/*
 * Drives trading end to end through the game host. Using an entity opens a MobTradeScreen whose
 * handler holds the trader key, entity id and a TradeUiSnapshot. TradeExecutor.tryBuy queues a
 * purchase that takes effect on the next server tick, then either trades or sends a refusal line
 * and refreshes the snapshot. The tests cover stage, reputation, cooldown, health, distance,
 * voucher and dragon gates, plus TradeRisk outcomes made repeatable by seeding the world random.
 * The game field is set by start(), and buy and refused read the open screen's handler, so a test
 * must open the trader before buying.
 */
package com.evbevex.mobtraders.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.Game;
import com.evbevex.mobtraders.client.gui.MobTradeScreen;
import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.screen.TradeScreenHandler;
import com.evbevex.mobtraders.screen.TradeUiSnapshot;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1548;
import net.minecraft.class_1560;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.PackFiles;

class TradingTest {
    // World random seeds: FIRES draws 0.0036 first (any risk level fires), then nextInt(2) = 0;
    // TWO_ZOMBIES draws 0.0021, then nextInt(2) = 1; NEVER draws 0.994 (no level fires).
    private static final long FIRES = 899919L;
    private static final long TWO_ZOMBIES = 1999820L;
    private static final long NEVER = 2099811L;

    @TempDir
    Path dir;

    /**
     * Set by start() at the top of each test; every helper reads it.
     */
    private Game game;

    @Test
    void usingACowShowsItsOffers() {
        start();
        game.give(item("minecraft:wheat"), 6);
        // Six wheat matches the offer's price, so the status line reads Available.
        open(game.spawnNear(class_1299.field_6085));
        String text = game.host.screenText();
        for (String part : List.of("Trader: Cow", "Wheat for Coins", "Price: 6x Wheat", "Get: 2x Trader Coin", "SAFE", "Status: Available")) {
            assertTrue(text.contains(part), part);
        }
        assertTrue(labels().contains("Buy"));
        // A line of just "1/1" shows the cow has a single page of offers.
        assertTrue(text.lines().anyMatch("1/1"::equals));

        open(game.spawnNear(class_1299.field_6077));
        assertTrue(game.host.screenText().lines().anyMatch("1/2"::equals));
        // The villager has two pages, and the ">" button moves to the second.
        assertTrue(screen().pressButton(">"));
        assertTrue(game.host.screenText().lines().anyMatch("2/2"::equals));
        assertTrue(game.host.screenText().contains("Traders Voucher"));
    }

    @Test
    void unlistedMobOrTraderWithoutOffersOpensNothing() throws IOException {
        start();
        // An entity that is not on the trader list returns field_5811 and opens no screen.
        assertEquals(class_1269.field_5811, game.host.useEntity(game.player, game.spawnNear(class_1299.ARMOR_STAND)));
        game.host.tick();
        assertFalse(game.host.client.field_1755 instanceof MobTradeScreen);

        // Replacing the cow's only shipped offer with one keyed to "nobody" leaves the cow with no
        // offers, so using it opens nothing.
        reloadWith("farm/cow_wheat_deal.json", "{\"traderKey\":\"nobody\"}");
        assertEquals(class_1269.field_5811, game.host.useEntity(game.player, game.spawnNear(class_1299.field_6085)));
        game.host.tick();
        assertFalse(game.host.client.field_1755 instanceof MobTradeScreen);
    }

    @Test
    void buyButtonTradesOnTheNextServerTick() throws IOException {
        start();
        class_1792 wheat = item("minecraft:wheat");
        game.give(wheat, 6);
        open(game.spawnNear(class_1299.field_6085));
        TradeUiSnapshot shown = handler().snapshot();
        assertTrue(screen().pressButton("Buy"));
        // Pressing Buy changes nothing until the next server tick.
        assertEquals(6, game.count(wheat));
        game.host.tick();

        assertEquals(0, game.count(wheat));
        assertEquals(4, game.count(ModItems.TRADER_COIN));
        assertEquals("Trade done: Wheat for Coins", game.lastChat());
        PlayerTradeState state = state();
        assertEquals(TradeStage.VILLAGE_MARKET, state.stage);
        assertEquals("TRUSTED", state.reputationFor("GENERAL"));
        // coinsEarned also counts the coin given on joining.
        assertEquals(List.of(1, 2, 4), List.of(state.successfulTrades, state.coinsEarned, state.coins));
        // The trade writes the player's state to disk under "players", keyed by the player's UUID.
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("data/mobtraders_player_trade_state.json")))
                .getAsJsonObject().getAsJsonObject("players").getAsJsonObject(game.player.method_5667().toString());
        assertEquals("VILLAGE_MARKET", saved.get("stage").getAsString());
        assertEquals(1, saved.get("successfulTrades").getAsInt());
        // A new snapshot replaces the shown one, and with the wheat gone the status becomes
        // Missing.
        assertNotSame(shown, handler().snapshot());
        assertTrue(game.host.screenText().contains("Status: Missing"));
    }

    @Test
    void wrongScreenForeignOfferAndFarTraderAreRefused() {
        start();
        class_1792 wheat = item("minecraft:wheat");
        game.give(wheat, 6);
        class_1308 cow = game.spawnNear(class_1299.field_6085);
        open(cow);
        TradeUiSnapshot shown = handler().snapshot();
        // The cow's screen is open, but the request names the pig as trader.
        TradeExecutor.tryBuy(game.player, cow.method_5628(), "pig", id("cow_wheat_deal"));
        game.host.tick();
        assertEquals("That trade screen is not open.", game.lastChat());
        // This refusal keeps the same snapshot object, unlike the refusals checked by refused().
        assertSame(shown, handler().snapshot());
        assertEquals(6, game.count(wheat));

        refused(cow, "pig_carrot_deal", "That offer is not sold here.");
        cow.setPosition(game.player.method_23317() + 8.1, 64, 0.5);
        // 8.1 blocks away is refused; the next buy at exactly 8 blocks succeeds, so the limit
        // includes 8.
        refused(cow, "cow_wheat_deal", "The trader is too far away.");
        cow.setPosition(game.player.method_23317() + 8, 64, 0.5);
        buy(cow, "cow_wheat_deal");
        assertEquals(0, game.count(wheat));
    }

    @Test
    void stageReputationAndCooldownGates() {
        start();
        game.give(class_1802.field_8183, 14);
        game.give(ModItems.TRADER_COIN, 5);
        class_1308 piglin = game.spawnNear(class_1299.field_22281);
        open(piglin);
        // Each refusal here names the first gate the offer fails.
        refused(piglin, "piglin_nether_seal", "Locked: Enter the Nether first");
        state().enteredNether = true;
        class_1308 villager = game.spawnNear(class_1299.field_6077);
        open(villager);
        refused(villager, "villager_basic_seal", "Locked: Reach the Village Market stage");
        open(piglin);
        refused(piglin, "piglin_gold_hoard", "Needs Trusted reputation with this trader");
        buy(piglin, "piglin_nether_seal");
        assertEquals(1, game.count(ModItems.NETHER_TRADE_SEAL));
        // The seal raised the PIGLIN reputation to Trusted.
        buy(piglin, "piglin_gold_hoard");
        assertEquals(1, game.count(item("minecraft:emerald")));
        // Right after a purchase, the same offer reports a cooldown of 300 seconds.
        refused(piglin, "piglin_gold_hoard", "Cooldown: 300s");
    }

    @Test
    void dragonGatesAndTheFinalContractSellOnce() {
        start();
        class_1560 broker = broker();
        state().stage = TradeStage.DRAGON_BROKER;
        open(broker);
        // Refusals for the two broker offers when the dragon-kill and egg-purchase conditions are
        // unmet.
        refused(broker, "broker_egg_purchase_contract", "Slay the dragon with a Dragon Contract first");
        refused(broker, "broker_contract_of_the_end", "Buy the dragon egg first");
        state().dragonEggBought = true;
        game.player.field_7520 = 10;
        game.give(ModItems.TRADER_COIN, 18);
        game.give(ModItems.TRADERS_VOUCHER, 3);
        // With 18 coins the contract is one coin short, and the three vouchers do not make up the
        // difference.
        refused(broker, "broker_contract_of_the_end", "Missing: 1x Trader Coin");
        game.give(ModItems.TRADER_COIN, 1);
        buy(broker, "broker_contract_of_the_end");
        assertEquals(1, game.count(ModItems.CONTRACT_OF_THE_END));
        assertEquals(3, game.count(ModItems.TRADERS_VOUCHER));
        // The contract takes all 10 XP levels, leaves the vouchers untouched and moves the stage
        // to MASTER_TRADER.
        assertEquals(0, game.player.field_7520);
        assertEquals(TradeStage.MASTER_TRADER, state().stage);
        assertTrue(labels().contains("Bought"));
        assertTrue(game.host.screenText().contains("Status: Bought"));
        // After one purchase the button and status read Bought, and a further attempt is refused.
        refused(broker, "broker_contract_of_the_end", "Only once: already bought");
    }

    @Test
    void healthMustStayAboveTheCost() {
        start();
        state().enteredNether = true;
        game.give(item("minecraft:bone"), 4);
        class_1308 witherSkeleton = game.spawnNear(class_1299.field_6076);
        open(witherSkeleton);
        game.player.method_6033(8.0F);
        // At 8.0 health the dark pact is refused; at 8.5 it goes through and leaves 1.0, so it
        // costs 7.5 health.
        refused(witherSkeleton, "wither_skeleton_dark_pact", "Not enough health");
        game.player.method_6033(8.5F);
        buy(witherSkeleton, "wither_skeleton_dark_pact");
        assertEquals(1.0F, game.player.method_6032());
        assertEquals(0, game.count(item("minecraft:bone")));
    }

    @Test
    void vouchersCoverEightCoinsEachUpToThree() throws IOException {
        start();
        // The overlay adds a 30-coin cow offer whose reward is a potion carrying a potion id.
        reloadWith("big_deal.json", "{\"traderKey\":\"cow\",\"costs\":[{\"item\":\"mobtraders:trader_coin\",\"count\":30}],"
                + "\"rewards\":[{\"item\":\"minecraft:potion\",\"potion\":\"minecraft:water_breathing\"}]}");
        game.give(ModItems.TRADER_COIN, 4);
        game.give(ModItems.TRADERS_VOUCHER, 4);
        class_1308 cow = game.spawnNear(class_1299.field_6085);
        open(cow);
        refused(cow, "big_deal", "Missing: 1x Trader Coin");
        game.give(ModItems.TRADER_COIN, 1);
        buy(cow, "big_deal");
        // Three of the four vouchers are used, the cap, and one is left over.
        assertEquals(1, game.count(ModItems.TRADERS_VOUCHER));
        assertEquals(1, game.count(ModItems.TRADER_COIN));
        assertTrue(game.player.chat().stream().anyMatch(line -> line.getString().equals("Used 3 Traders Voucher(s).")));
        class_1799 potion = stackOf(item("minecraft:potion"));
        // The reward stack carries the water_breathing potion in its field_49651 component.
        assertSame(class_1847.field_8994, potion.get(class_9334.field_49651).potion());
    }

    @Test
    void boughtRiskStrikesWhenItsRollFires() {
        start();
        state().stage = TradeStage.MONSTER_MARKET;
        game.give(item("minecraft:string"), 6);
        class_1308 spider = game.spawnNear(class_1299.field_6079);
        open(spider);
        // The seed is set after opening the screen and before buying, so the purchase's risk roll
        // uses FIRES.
        world().field_9229.setSeed(FIRES);
        buy(spider, "spider_string_deal");
        // The fired risk leaves the effect at amplifier 2.
        assertEquals(2, effect(class_1294.field_5909));
        assertTrue(world().particles.contains("field_11246 x16"));
    }

    @Test
    void risksAndInsurance() {
        start();
        class_3222 player = game.player;
        world().field_9229.setSeed(TWO_ZOMBIES);
        // The risk is applied with no trader, and TWO_ZOMBIES spawns two class_1642 entities.
        TradeRisk.apply(player, null, "ZOMBIE_SUMMON", "CURSED");
        assertEquals(2, world().entities().stream().filter(e -> e instanceof class_1642).count());
        class_1548 creeper = game.spawnNear(class_1299.field_6046);
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, creeper, "CREEPER_FUSE", "HIGH");
        // With a creeper as trader, the fuse risk ignites that creeper.
        assertTrue(creeper.isIgnited());

        class_1308 cow = game.spawnNear(class_1299.field_6085);
        game.give(ModItems.RISK_INSURANCE, 1);
        // Insurance is kept when the roll misses, at MEDIUM and against DRAGON_CURSE.
        world().field_9229.setSeed(NEVER);
        TradeRisk.apply(player, cow, "CREEPER_FUSE", "HIGH");
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, cow, "WITHER_EFFECT", "MEDIUM");
        // With MEDIUM risk and DRAGON_CURSE the effect is not applied, yet the insurance stays, as
        // the next lines confirm.
        assertEquals(0, effect(class_1294.field_5920));
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, cow, "DRAGON_CURSE", "CURSED");
        assertEquals(0, effect(class_1294.field_38092));
        assertEquals(1, game.count(ModItems.RISK_INSURANCE));
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, cow, "CREEPER_FUSE", "HIGH");
        assertEquals("Risk Insurance blocked the risk!", game.lastChat());
        assertEquals(0, game.count(ModItems.RISK_INSURANCE));
        // Blocked by insurance, the fuse consumes the policy and causes no explosion.
        assertTrue(world().explosions.isEmpty());
        // Without insurance, a fuse from a trader that is no creeper explodes at the player.
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, cow, "CREEPER_FUSE", "HIGH");
        assertEquals(1, world().explosions.size());

        // Enderman teleport lands on ground with room to stand, and never inside blocks.
        fill(63);
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, cow, "ENDERMAN_TELEPORT", "MEDIUM");
        // The first teleport moves the player off x 0.5 and plays field_14879.
        assertTrue(player.method_23317() != 0.5 && world().sounds.contains("field_14879"));
        double x = player.method_23317();
        fill(64);
        fill(65);
        world().field_9229.setSeed(FIRES);
        TradeRisk.apply(player, cow, "ENDERMAN_TELEPORT", "MEDIUM");
        // With y 64 and 65 filled as well, no spot in the area leaves room to stand, and the
        // player stays at the x it had.
        assertEquals(x, player.method_23317());
    }

    /**
     * Sets an 81 by 81 layer (x and z from -40 to 40, 6561 positions) at height y to the default
     * state of class_2246.field_10471.
     */
    private void fill(int y) {
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                world().method_8501(new class_2338(x, y, z), class_2246.field_10471.method_9564());
            }
        }
    }

    @Test
    void endermanTradesAsDragonEggBroker() {
        start();
        class_1560 broker = broker();
        open(broker);
        // The name set by broker() turns the enderman into the dragon_egg_broker trader.
        assertEquals("dragon_egg_broker", handler().traderKey());
        assertTrue(game.host.screenText().contains("Trader: Dragon Egg Broker"));
        broker.method_5665(class_2561.method_43470("Bob"));
        // After a rename, a buy on the already-open screen is refused because the trader no longer
        // matches.
        refused(broker, "broker_egg_purchase_contract", "This trader has changed. Reopen the trade.");

        class_1560 enderman = game.spawnNear(class_1299.field_6091);
        PlayerTradeState state = state();
        state.dragonKilled = true;
        state.stage = TradeStage.STRONGHOLD_ROUTE;
        game.give(ModItems.DRAGON_CONTRACT, 1);
        // Dragon killed and contract held, but at STRONGHOLD_ROUTE the plain enderman key still
        // applies.
        assertEquals("enderman", keyOf(enderman));
        state.stage = TradeStage.DRAGON_BROKER;
        // At DRAGON_BROKER with the dragon killed and the contract held, the enderman resolves as
        // the broker; each of the next changes removes one condition and brings back the enderman
        // key.
        assertEquals("dragon_egg_broker", keyOf(enderman));
        state.dragonKilled = false;
        assertEquals("enderman", keyOf(enderman));
        state.dragonKilled = true;
        stackOf(ModItems.DRAGON_CONTRACT).setCount(0);
        assertEquals("enderman", keyOf(enderman));
    }

    @Test
    void dragonContractOpensTheDragonWithin128Blocks() {
        start();
        game.hold(ModItems.DRAGON_CONTRACT, 1);
        // A dragon about 140 blocks away is beyond the contract's 128-block reach, so no screen
        // opens.
        game.spawn(class_1299.field_6116, class_1937.field_25179, 140, 64, 0.5);
        game.host.useItem(game.player);
        game.host.tick();
        assertFalse(game.host.client.field_1755 instanceof MobTradeScreen);

        class_1510 dragon = game.spawn(class_1299.field_6116, class_1937.field_25179, 100, 64, 0.5);
        game.host.useItem(game.player);
        game.host.tick();
        // At about 100 blocks the screen opens for that dragon's own entity id.
        assertEquals("ender_dragon", handler().traderKey());
        assertEquals(dragon.method_5628(), handler().entityId());
        state().stage = TradeStage.DRAGON_BROKER;
        game.player.field_7520 = 5;
        game.give(ModItems.TRADER_COIN, 11);
        buy(dragon, "ender_dragon_favor");
        assertEquals(1, game.count(ModItems.DRAGONS_FAVOR));
    }

    private void start() {
        game = new Game(dir);
    }

    private void open(class_1297 trader) {
        // Opening must return field_5812, and one tick follows so the screen exists before the
        // helpers read it.
        assertEquals(class_1269.field_5812, game.host.useEntity(game.player, trader));
        game.host.tick();
    }

    private String keyOf(class_1297 trader) {
        // Reopens the screen on every call so the key reflects the current player state.
        open(trader);
        return handler().traderKey();
    }

    private void buy(class_1297 trader, String offer) {
        // Uses the open handler's trader key and a mobtraders offer id, then ticks once because
        // the purchase runs on the next server tick.
        TradeExecutor.tryBuy(game.player, trader.method_5628(), handler().traderKey(), id(offer));
        game.host.tick();
    }

    /** The refusal sends its message, takes nothing and refreshes the open screen. */
    private void refused(class_1297 trader, String offer, String message) {
        // Records the inventory total and health before the attempt, so the asserts below prove
        // nothing was taken.
        TradeUiSnapshot shown = handler().snapshot();
        int items = items();
        float health = game.player.method_6032();
        buy(trader, offer);
        assertEquals(message, game.lastChat());
        assertEquals(items, items());
        assertEquals(health, game.player.method_6032());
        assertNotSame(shown, handler().snapshot());
    }

    private class_1560 broker() {
        // The custom name is what makes this enderman the dragon egg broker; renaming it ends
        // that.
        class_1560 broker = game.spawnNear(class_1299.field_6091);
        broker.method_5665(class_2561.method_43470("Dragon Egg Broker"));
        return broker;
    }

    /** Runs the data reload with one more trade file laid over the mod's own. */
    private void reloadWith(String file, String json) throws IOException {
        // The file sits under data/mobtraders/trades in a pack inside the test directory.
        Path pack = dir.resolve("pack");
        Path path = pack.resolve("data/mobtraders/trades/" + file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
        PackFiles data = new PackFiles("data", List.of(pack));
        // Calls method_14491 on every registered class_3264.field_14190 reload listener directly,
        // with a PackFiles view of that one pack.
        for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14190).listeners()) {
            listener.method_14491(data);
        }
    }

    private MobTradeScreen screen() {
        // Casts whatever screen the client shows, so it throws when no MobTradeScreen is open.
        return (MobTradeScreen) game.host.client.field_1755;
    }

    private TradeScreenHandler handler() {
        return screen().getScreenHandler();
    }

    private List<String> labels() {
        return screen().buttons().stream().map(button -> button.getMessage().getString()).toList();
    }

    private PlayerTradeState state() {
        return PlayerTradeState.get(game.player);
    }

    private class_3218 world() {
        return game.player.method_51469();
    }

    private class_1799 stackOf(class_1792 item) {
        // Returns the first inventory slot whose stack matches the item; setCount on the result in
        // the enderman test empties the held contract.
        for (int i = 0; i < game.player.method_31548().method_5439(); i++) {
            if (game.player.method_31548().method_5438(i).method_31574(item)) return game.player.method_31548().method_5438(i);
        }
        // Fails the test when the player holds none of the item.
        throw new AssertionError("no " + item);
    }

    private int items() {
        // Sums the stack counts over every inventory slot; refused() compares this total before
        // and after a refused buy.
        int total = 0;
        for (int i = 0; i < game.player.method_31548().method_5439(); i++) {
            total += game.player.method_31548().method_5438(i).method_7947();
        }
        return total;
    }

    /** The amplifier of the player's effect of that type, or -1 when it has none. */
    private int effect(class_6880<class_1291> type) {
        // Returns the amplifier of the first match.
        return game.player.getStatusEffects().stream().filter(e -> e.effect() == type).mapToInt(e -> e.amplifier()).findFirst().orElse(-1);
    }

    private static class_2960 id(String path) {
        // Offer ids all live in the mobtraders namespace.
        return class_2960.method_60655("mobtraders", path);
    }

    private static class_1792 item(String id) {
        // Looks the item up in the item registry by its full id string.
        return class_7923.field_41178.method_63535(class_2960.method_60654(id));
    }
}

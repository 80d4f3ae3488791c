package com.evbevex.mobtraders.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.Game;
import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1294;
import net.minecraft.class_1560;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInHost;

class ProgressTest {
    private static final String NETHER_MSG = "message.mobtraders.nether_markets_open";

    @Test
    void firstJoinGivesGuideCoinAndWelcomeOnceThenOnlySyncs(@TempDir Path dir) throws Exception {
        // The join inside Game is the first one for this UUID in this folder, so it gets the
        // gifts.
        Game game = new Game(dir);
        assertEquals(1, game.count(ModItems.GUIDE_BOOK));
        assertEquals(1, game.count(ModItems.TRADER_COIN));
        assertEquals(game.text("message.mobtraders.guide_first_join"), game.lastChat());
        assertTrue(saved(dir, game.player).get("guideReceived").getAsBoolean());

        // The stage is changed and the world state marked dirty before a second start on the same
        // folder, whose HUD must then show Village Market.
        PlayerTradeState.get(game.player).stage = TradeStage.VILLAGE_MARKET;
        MobTradersWorldState.get(game.player.method_51469()).markDirty();
        StandInHost host = StandInHost.start(dir);
        // Rejoining with the same UUID finds guideReceived set, so slot 0 stays empty and no chat
        // arrives. coinsEarned is 1, from the coin given on the first join.
        class_3222 back = host.join("Steve", game.player.method_5667(), class_1937.field_25179, 0.5, 64, 0.5);
        host.tick();
        assertTrue(back.method_31548().method_5438(0).method_7960());
        assertTrue(back.chat().isEmpty());
        assertEquals(1, PlayerTradeState.get(back).coinsEarned);
        assertTrue(host.screenText().contains("Stage: Village Market"));

        // A world made anew in the same folder greets the player again.
        Files.delete(file(dir));
        host = StandInHost.start(dir);
        class_3222 fresh = host.join("Steve", game.player.method_5667(), class_1937.field_25179, 0.5, 64, 0.5);
        host.tick();
        assertTrue(fresh.method_31548().method_5438(0).method_31574(ModItems.GUIDE_BOOK));
        assertTrue(saved(dir, fresh).get("guideReceived").getAsBoolean());
    }

    @Test
    void hudDrawsSyncedProgressAndNothingWhenOffOrHidden(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        PlayerTradeState state = PlayerTradeState.get(game.player);
        state.stage = TradeStage.DRAGON_BROKER;
        state.dragonKilled = true;
        game.give(ModItems.TRADER_COIN, 1);
        // Tick up to the resync that shows the second coin, so the next one is 20 ticks away.
        for (int i = 0; i < 20 && !game.host.screenText().contains("Coins: 2"); i++) game.host.tick();
        // After the resync that shows 2 coins, 3 more are given. The HUD still shows 2 after 19
        // ticks, and the 20th tick brings the resync that shows 5, which pins the resync period at
        // 20 ticks.
        game.give(ModItems.TRADER_COIN, 3);
        game.host.tick(19);
        assertTrue(game.host.screenText().contains("Coins: 2"));
        game.host.tick();
        // Setting field_1765 to a hit on a cow adds the Trader: Cow line. The expected list fixes
        // the order of all seven lines.
        game.host.client.field_1765 = new class_3966(game.spawnNear(class_1299.field_6085));
        assertEquals(List.of("Mob Traders Challenge", "Stage: Dragon Broker",
                "Goal: " + game.text("goal.mobtraders.buy_dragon_egg"), "Coins: 5", "Trader: Cow",
                "Dragon slain: Yes", "Egg bought: No"), game.host.client.render().texts());

        game.host.command(game.player, "mobtraders hud off");
        game.host.tick();
        assertEquals("", game.host.screenText());
        assertFalse(saved(dir, game.player).get("hudEnabled").getAsBoolean());
        game.host.command(game.player, "mobtraders hud on");
        game.host.tick();
        // With the HUD flag on but field_1690.field_1842 set, the HUD still draws nothing;
        // clearing it brings the title back.
        game.host.client.field_1690.field_1842 = true;
        assertEquals("", game.host.screenText());
        game.host.client.field_1690.field_1842 = false;
        assertTrue(game.host.screenText().startsWith("Mob Traders Challenge"));
    }

    @Test
    void hudGoalFollowsEndStepsThenNetherHintThenStage(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        PlayerTradeState state = PlayerTradeState.get(game.player);
        // Each hudGoal call re-sends hud on and ticks so the edits reach the client. The goals are
        // checked in order: End steps driven by the contract, the dragon kill, the egg and the
        // Contract of the End, then the Nether hint while the stage is NETHER_BARGAIN, then a goal
        // chosen by stage.
        state.enteredEnd = true;
        state.enteredNether = true;
        assertEquals(goal(game, "get_dragon_contract_in_end"), hudGoal(game));
        game.give(ModItems.DRAGON_CONTRACT, 1);
        assertEquals(goal(game, "trade_or_fight_dragon"), hudGoal(game));
        state.dragonKilled = true;
        assertEquals(goal(game, "buy_egg_with_contract"), hudGoal(game));
        state.dragonEggBought = true;
        assertEquals(goal(game, "get_contract_of_the_end"), hudGoal(game));
        state.contractOfTheEndObtained = true;
        state.stage = TradeStage.NETHER_BARGAIN;
        assertEquals(goal(game, "nether_markets_open"), hudGoal(game));
        state.stage = TradeStage.ENDER_EXCHANGE;
        assertEquals(goal(game, "get_ender_tools"), hudGoal(game));
    }

    @Test
    void netherThenEndRaiseStageOnceSavedAndSynced(@TempDir Path dir) {
        Game game = new Game(dir);
        class_3218 nether = game.world(class_1937.field_25180);
        // Entering the Nether, leaving and entering again must still yield exactly one pass and
        // one message. The stage is raised and saved as NETHER_BARGAIN.
        game.player.teleport(nether, 0.5, 70, 0.5);
        game.host.tick(2);
        game.player.teleport(game.world(class_1937.field_25179), 0.5, 64, 0.5);
        game.host.tick();
        game.player.teleport(nether, 0.5, 70, 0.5);
        game.host.tick();
        assertEquals(1, game.count(ModItems.NETHER_MARKET_PASS));
        assertEquals(1, game.player.chat().stream().filter(m -> m.getString().equals(game.text(NETHER_MSG))).count());
        assertEquals("NETHER_BARGAIN", saved(dir, game.player).get("stage").getAsString());
        assertTrue(game.host.screenText().contains("Stage: Nether Bargain"));

        // Entering the End then raises the stage to DRAGON_BROKER and sends the End objective.
        game.player.teleport(game.world(class_1937.field_25181), 0.5, 70, 0.5);
        game.host.tick();
        assertEquals(game.text("message.mobtraders.end_entry_objective"), game.lastChat());
        assertEquals("DRAGON_BROKER", saved(dir, game.player).get("stage").getAsString());
        assertTrue(game.host.screenText().contains("Stage: Dragon Broker"));
    }

    @Test
    void dimensionEntryNeverLowersStage(@TempDir Path dir) {
        Game game = new Game(dir);
        // Starting from MASTER_TRADER, both entries still hand out the pass but keep the stage.
        PlayerTradeState.get(game.player).stage = TradeStage.MASTER_TRADER;
        game.player.teleport(game.world(class_1937.field_25180), 0.5, 70, 0.5);
        game.host.tick();
        game.player.teleport(game.world(class_1937.field_25181), 0.5, 70, 0.5);
        game.host.tick();
        assertEquals(1, game.count(ModItems.NETHER_MARKET_PASS));
        assertEquals(TradeStage.MASTER_TRADER, PlayerTradeState.get(game.player).stage);
    }

    @Test
    void voidReturnSpendsOneTokenAndLiftsPlayer(@TempDir Path dir) {
        Game game = new Game(dir);
        // At y -48 in the End the token fires; only one of two is used, so one trigger spends
        // exactly one token.
        game.give(ModItems.VOID_RETURN_TOKEN, 2);
        game.player.teleport(game.world(class_1937.field_25181), 30, -48, 30);
        game.host.tick();
        assertEquals(1, game.count(ModItems.VOID_RETURN_TOKEN));
        assertEquals(List.of(0.5, 80.0, 0.5), List.of(game.player.method_23317(), game.player.method_23318(), game.player.method_23321()));
        assertEquals(class_1294.field_5906, game.player.getStatusEffects().get(0).effect());
        assertEquals(game.text("message.mobtraders.void_return_used"), game.lastChat());
    }

    @Test
    void voidReturnNeedsEndDepthAndToken(@TempDir Path dir) {
        Game game = new Game(dir);
        // Three cases must not trigger. The first is y -60 in the End with no token. The second is
        // y -47.9 with a token, which puts the threshold between -48 and -47.9. The third is y -60
        // with a token in the overworld.
        game.player.teleport(game.world(class_1937.field_25181), 30, -60, 30);
        game.host.tick();
        assertEquals(-60, game.player.method_23318());
        game.give(ModItems.VOID_RETURN_TOKEN, 1);
        game.player.setPosition(30, -47.9, 30);
        game.host.tick();
        game.player.teleport(game.world(class_1937.field_25179), 30, -60, 30);
        game.host.tick();
        assertEquals(-60, game.player.method_23318());
        assertEquals(1, game.count(ModItems.VOID_RETURN_TOKEN));
        assertTrue(game.player.getStatusEffects().isEmpty());
    }

    @Test
    void dragonKillCreditsNearbyContractHoldersAndSpawnsBroker(@TempDir Path dir) {
        Game game = new Game(dir);
        class_3218 end = game.world(class_1937.field_25181);
        // Credit needs a DRAGON_CONTRACT in the inventory and closeness to the death at 0, 40,
        // 100. Alex at z 356 is 256 blocks away and is credited, Cid at z 357 is 257 away and is
        // not, and Bob has no contract.
        game.give(ModItems.DRAGON_CONTRACT, 1);
        game.player.teleport(end, 0.5, 70, 0.5);
        class_3222 edge = joinWithContract(game, "Alex", 0, 40, 356);
        class_3222 far = joinWithContract(game, "Cid", 0, 40, 357);
        class_3222 bare = game.host.join("Bob", class_1937.field_25181, 10, 70, 0);
        // A death of a class_1299.field_6051 mob does not count as the dragon kill.
        game.spawnNear(class_1299.field_6051).die(null);
        assertFalse(PlayerTradeState.get(game.player).dragonKilled);

        game.spawn(class_1299.field_6116, class_1937.field_25181, 0, 40, 100).die(null);
        for (class_3222 credited : List.of(game.player, edge)) {
            assertTrue(PlayerTradeState.get(credited).dragonKilled);
            assertEquals(TradeStage.DRAGON_BROKER, PlayerTradeState.get(credited).stage);
            assertEquals(game.text("message.mobtraders.dragon_killed"), credited.chat().get(credited.chat().size() - 1).getString());
        }
        for (class_3222 other : List.of(far, bare)) {
            assertFalse(PlayerTradeState.get(other).dragonKilled);
            assertEquals(TradeStage.CUTE_DEALS, PlayerTradeState.get(other).stage);
        }
        assertTrue(saved(dir, game.player).get("dragonKilled").getAsBoolean());
        List<class_1560> brokers = brokers(end);
        assertEquals(1, brokers.size());
        class_1560 broker = brokers.get(0);
        // One broker appears at 0.5, 65, 4.5, with its name shown and marked persistent. brokers
        // finds it by custom name inside a large box around the origin.
        assertEquals(List.of(0.5, 65.0, 4.5), List.of(broker.method_23317(), broker.method_23318(), broker.method_23321()));
        assertTrue(broker.isCustomNameVisible() && broker.isPersistent());
    }

    @Test
    void brokerSpawnsOnlyWhenNoneWithin96Blocks(@TempDir Path dir) {
        Game game = new Game(dir);
        class_3218 end = game.world(class_1937.field_25181);
        game.give(ModItems.DRAGON_CONTRACT, 1);
        game.player.teleport(end, 0.5, 90, 0.5);
        // The unnamed mob at the spawn spot does not count as a broker. The named one at z 120 is
        // 100 blocks from the death at z 20, past 96, so the first death adds a broker. The second
        // death finds that new broker within 96 and adds none.
        game.spawn(class_1299.field_6091, class_1937.field_25181, 0.5, 90, 4.5);
        game.spawn(class_1299.field_6091, class_1937.field_25181, 0.5, 90, 120)
                .method_5665(class_2561.method_43470("Dragon Egg Broker"));
        game.spawn(class_1299.field_6116, class_1937.field_25181, 0, 90, 20).die(null);
        assertEquals(2, brokers(end).size());
        assertEquals(90.0, brokers(end).get(1).method_23318());

        joinWithContract(game, "Alex", 0, 90, 0);
        game.spawn(class_1299.field_6116, class_1937.field_25181, 0, 90, 20).die(null);
        assertEquals(2, brokers(end).size());
    }

    @Test
    void eggPurchaseGivesEggAndContractAndUnlocksBreaking(@TempDir Path dir) {
        Game game = new Game(dir);
        // Join's coin plus 23 given makes 24 coins, and field_7520 is 20. With the purchase
        // contract held and the kill set, breaking the egg is still refused.
        class_2338 pos = placeEgg(game);
        game.hold(ModItems.DRAGON_EGG_PURCHASE_CONTRACT, 1);
        PlayerTradeState.get(game.player).dragonKilled = true;
        game.give(ModItems.TRADER_COIN, 23);
        game.player.field_7520 = 20;
        assertFalse(game.host.breakBlock(game.player, pos));
        assertTrue(game.world(class_1937.field_25179).method_8320(pos).method_27852(class_2246.field_10081));

        // A successful use spends all 24 coins, takes 15 of field_7520 (20 to 5) and uses up the
        // purchase contract. It replaces the egg block with class_2246.field_10124 and gives
        // class_1802.field_8840 plus a DRAGON_EGG_CONTRACT.
        game.host.useBlock(game.player, pos);
        assertEquals(1, game.count(class_1802.field_8840));
        assertEquals(1, game.count(ModItems.DRAGON_EGG_CONTRACT));
        assertEquals(0, game.count(ModItems.DRAGON_EGG_PURCHASE_CONTRACT));
        assertEquals(0, game.count(ModItems.TRADER_COIN));
        assertEquals(5, game.player.field_7520);
        assertTrue(game.world(class_1937.field_25179).method_8320(pos).method_27852(class_2246.field_10124));
        assertTrue(saved(dir, game.player).get("dragonEggBought").getAsBoolean());
        assertEquals(game.text("message.mobtraders.dragon_egg.purchase_success"), game.lastChat());

        // Once bought, a second use only answers already_bought, and breaking the egg is then
        // allowed.
        placeEgg(game);
        game.host.useBlock(game.player, pos);
        assertEquals(game.text("message.mobtraders.dragon_egg.already_bought"), game.lastChat());
        assertTrue(game.host.breakBlock(game.player, pos));
    }

    @Test
    void eggRefusesEachShortfallAndTakesNothing(@TempDir Path dir) {
        Game game = new Game(dir);
        class_2338 pos = placeEgg(game);
        // The checks run in order, and each refusal names the first shortfall. No contract held
        // gives protected, and no kill gives the locked message. 23 coins (22 plus the join's)
        // reports 1 missing, and 14 of field_7520 reports 15 needed.
        game.player.field_7520 = 14;
        game.host.useBlock(game.player, pos);
        assertEquals(game.text("message.mobtraders.dragon_egg.protected"), game.lastChat());
        game.hold(ModItems.DRAGON_EGG_PURCHASE_CONTRACT, 1);
        game.host.useBlock(game.player, pos);
        assertEquals(game.text("locked.mobtraders.dragon_killed_required"), game.lastChat());
        PlayerTradeState.get(game.player).dragonKilled = true;
        game.give(ModItems.TRADER_COIN, 22);
        game.host.useBlock(game.player, pos);
        assertEquals(game.text("message.mobtraders.dragon_egg.missing_coins", 1), game.lastChat());
        game.give(ModItems.TRADER_COIN, 1);
        game.host.useBlock(game.player, pos);
        assertEquals(game.text("message.mobtraders.dragon_egg.missing_xp", 15), game.lastChat());

        // No refusal takes anything: the coins stand at 24, field_7520 at 14, and the contract,
        // egg block and flag are untouched.
        assertEquals(24, game.count(ModItems.TRADER_COIN));
        assertEquals(14, game.player.field_7520);
        assertEquals(1, game.count(ModItems.DRAGON_EGG_PURCHASE_CONTRACT));
        assertEquals(0, game.count(class_1802.field_8840));
        assertTrue(game.world(class_1937.field_25179).method_8320(pos).method_27852(class_2246.field_10081));
        assertFalse(PlayerTradeState.get(game.player).dragonEggBought);
    }

    @Test
    void savedProgressIsReadBackByANewStart(@TempDir Path dir) throws Exception {
        // Stage, flags, a 60-second cooldown, reputation and hud off are set in folder a. Its JSON
        // is copied to folder b, so a start there loads it from disk and must produce the same
        // NBT.
        Game game = new Game(dir.resolve("a"));
        PlayerTradeState state = PlayerTradeState.get(game.player);
        state.stage = TradeStage.STRONGHOLD_ROUTE;
        state.enteredNether = true;
        state.setCooldown("mobtraders:cow_milk", System.currentTimeMillis(), 60);
        state.addReputation("farm", 1);
        game.host.command(game.player, "mobtraders hud off");

        Path copy = dir.resolve("b");
        Files.createDirectories(file(copy).getParent());
        Files.copy(file(dir.resolve("a")), file(copy));
        PlayerTradeState read = readState(copy, game.player.method_5667());
        assertEquals(state.toNbt(), read.toNbt());
        assertFalse(read.hudEnabled);
    }

    @Test
    void invalidUuidEntryIsSkippedAndOthersLoad(@TempDir Path dir) throws Exception {
        UUID id = UUID.randomUUID();
        Files.createDirectories(file(dir).getParent());
        // An entry whose key is not a UUID is skipped without stopping the load, so the valid
        // entry still reads as NETHER_BARGAIN.
        Files.writeString(file(dir), "{\"players\": {\"not-a-uuid\": {\"stage\": \"MASTER_TRADER\"}, \""
                + id + "\": {\"stage\": \"NETHER_BARGAIN\"}}}");
        assertEquals(TradeStage.NETHER_BARGAIN, readState(dir, id).stage);
    }

    @Test
    void nbtRoundTripKeepsCooldownsAndReputation() {
        PlayerTradeState state = new PlayerTradeState();
        state.stage = TradeStage.ENDER_EXCHANGE;
        state.dragonKilled = true;
        state.coins = 7;
        long now = System.currentTimeMillis();
        state.setCooldown("mobtraders:cow_milk", now, 30);
        state.addReputation("farm", 2);
        // A round trip through toNbt and fromNbt must keep the JSON identical. With the same now,
        // the 30-second cooldown still has 30 seconds left, and 2 farm reputation points read as
        // HONORED.
        PlayerTradeState back = PlayerTradeState.fromNbt(state.toNbt());
        assertEquals(state.toJson(), back.toJson());
        assertEquals(30, back.remainingCooldownSeconds("mobtraders:cow_milk", now));
        assertEquals("HONORED", back.reputationFor("farm"));
    }

    private static Path file(Path save) {
        // Path under the save folder of the JSON file that holds each player's state under
        // players, keyed by UUID.
        return save.resolve("data/mobtraders_player_trade_state.json");
    }

    private static JsonObject saved(Path save, class_3222 player) {
        try {
            return JsonParser.parseString(Files.readString(file(save))).getAsJsonObject()
                    .getAsJsonObject("players").getAsJsonObject(player.method_5667().toString());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // A folder not read before, so MobTradersWorldState loads it from disk.
    private static PlayerTradeState readState(Path save, UUID id) {
        return MobTradersWorldState.get(StandInHost.start(save).world(class_1937.field_25179)).getPlayer(id);
    }

    private static String goal(Game game, String key) {
        return "Goal: " + game.text("goal.mobtraders." + key);
    }

    /**
     * Re-sending hud on and ticking forces a resync, so the HUD shows the current state; index 2
     * of the rendered texts is the goal line.
     */
    private static String hudGoal(Game game) throws Exception {
        game.host.command(game.player, "mobtraders hud on");
        game.host.tick();
        return game.host.client.render().texts().get(2);
    }

    private static class_3222 joinWithContract(Game game, String name, double x, double y, double z) {
        class_3222 player = game.host.join(name, class_1937.field_25181, x, y, z);
        player.method_31548().method_7394(new class_1799(ModItems.DRAGON_CONTRACT, 1));
        return player;
    }

    private static List<class_1560> brokers(class_3218 end) {
        // A box 2000 blocks wide around the origin covers every broker the tests spawn. Only
        // class_1560 mobs whose custom name is exactly Dragon Egg Broker match.
        return end.method_8390(class_1560.class, new class_238(-1000, -100, -1000, 1000, 400, 1000),
                e -> e.method_16914() && e.method_5797().getString().equals("Dragon Egg Broker"));
    }

    private static class_2338 placeEgg(Game game) {
        // Always the same spot, so a second call puts the egg back where the first one was.
        class_2338 pos = new class_2338(2, 64, 0);
        game.world(class_1937.field_25179).method_8501(pos, class_2246.field_10081.method_9564());
        return pos;
    }
}

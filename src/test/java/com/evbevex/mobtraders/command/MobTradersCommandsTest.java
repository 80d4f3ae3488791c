/*
 * Runs each /mobtraders subcommand through the host's dispatcher and checks its effects. These are
 * the chat lines sent, the PlayerTradeState flags and stage, the items given, and the HUD text on
 * the client. It also covers the permission check on reload and dragonKilled, and what happens
 * when the source is the console with no player.
 */
package com.evbevex.mobtraders.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.Game;
import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_2168;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobTradersCommandsTest {
    @TempDir
    Path dir;

    @Test
    void routeSendsTheNineRouteLines() throws Exception {
        Game g = new Game(dir);
        // Chat is counted first, so only the lines this command adds are compared, in order, with
        // route keys 1 to 9; the command must also return 9.
        int before = g.player.chat().size();

        assertEquals(9, g.host.command(g.player, "mobtraders route"));

        List<String> lines = g.player.chat().subList(before, g.player.chat().size()).stream().map(class_2561::getString).toList();
        assertEquals(IntStream.rangeClosed(1, 9).mapToObj(i -> g.text("route.mobtraders." + i)).toList(), lines);
    }

    @Test
    void hudOffAndOnStoreTheFlagAndTheClientHudFollows() throws Exception {
        Game g = new Game(dir);
        String title = g.text("hud.mobtraders.title");

        g.host.command(g.player, "mobtraders hud off");
        // The tick lets the changed flag reach the client before its screen text is read.
        g.host.tick();
        assertFalse(PlayerTradeState.get(g.player).hudEnabled);
        assertEquals(g.text("command.mobtraders.hud_off"), g.lastChat());
        assertFalse(g.host.screenText().contains(title));

        g.host.command(g.player, "mobtraders hud on");
        g.host.tick();
        assertTrue(PlayerTradeState.get(g.player).hudEnabled);
        assertEquals(g.text("command.mobtraders.hud_on"), g.lastChat());
        assertTrue(g.host.screenText().contains(title));
    }

    @Test
    void guideGivesTheBook() throws Exception {
        Game g = new Game(dir);
        int before = g.count(ModItems.GUIDE_BOOK);

        g.host.command(g.player, "mobtraders guide");

        assertEquals(before + 1, g.count(ModItems.GUIDE_BOOK));
    }

    @Test
    void reloadAndDragonKilledAreForOperatorsOnly() throws Exception {
        Game g = new Game(dir);
        PlayerTradeState state = PlayerTradeState.get(g.player);

        // Without permission both commands throw before running, and the state keeps its defaults:
        // not killed, stage CUTE_DEALS.
        assertThrows(CommandSyntaxException.class, () -> g.host.command(g.player, "mobtraders reload"));
        assertThrows(CommandSyntaxException.class, () -> g.host.command(g.player, "mobtraders dragonKilled"));
        assertFalse(state.dragonKilled);
        assertEquals(TradeStage.CUTE_DEALS, state.stage);

        // Level 2 is enough for both commands. dragonKilled then sets the flag, moves the stage to
        // DRAGON_BROKER and sends the dragon message.
        g.player.setPermissionLevel(2);
        g.host.command(g.player, "mobtraders reload");
        assertEquals(g.text("command.mobtraders.reload"), g.lastChat());
        g.host.command(g.player, "mobtraders dragonKilled");
        assertTrue(state.dragonKilled);
        assertEquals(TradeStage.DRAGON_BROKER, state.stage);
        assertEquals(g.text("message.mobtraders.dragon_killed"), g.lastChat());

        // Running dragonKilled again from a later stage must leave that stage alone rather than
        // set DRAGON_BROKER.
        state.stage = TradeStage.MASTER_TRADER;
        g.host.command(g.player, "mobtraders dragonKilled");
        assertEquals(TradeStage.MASTER_TRADER, state.stage);
    }

    @Test
    void consoleGetsFeedbackAndChangesNoPlayer() throws Exception {
        Game g = new Game(dir);
        PlayerTradeState state = PlayerTradeState.get(g.player);
        int books = g.count(ModItems.GUIDE_BOOK);
        // The same dispatch as host.command(null, ...), keeping the console source to read its output.
        class_2168 console = new class_2168(null, 4);

        g.host.server.getCommandDispatcher().execute("mobtraders hud off", console);
        // From the console, guide and dragonKilled still return 1 but, as the asserts below show,
        // give no book and change no player state; hud off only answers the console.
        assertEquals(1, g.host.command(null, "mobtraders guide"));
        assertEquals(1, g.host.command(null, "mobtraders dragonKilled"));

        // The console output holds exactly the one hud_off line, so guide and dragonKilled send
        // the console no feedback.
        assertEquals(List.of(g.text("command.mobtraders.hud_off")), console.consoleOutput.stream().map(class_2561::getString).toList());
        assertTrue(state.hudEnabled);
        assertEquals(books, g.count(ModItems.GUIDE_BOOK));
        assertFalse(state.dragonKilled);
        assertEquals(TradeStage.CUTE_DEALS, state.stage);
    }
}

package com.evbevex.mobtraders.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.Game;
import com.evbevex.mobtraders.client.gui.GuideBookScreen;
import com.evbevex.mobtraders.client.gui.RouteScreen;
import com.evbevex.mobtraders.item.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuideScreensTest {
    @TempDir
    Path dir;

    private Game openGuide(boolean sneaking) {
        Game g = new Game(dir);
        g.hold(ModItems.GUIDE_BOOK, 1);
        g.player.setSneaking(sneaking);
        // The use must return field_5812, and the tick lets the sent payload open the screen
        // before callers read field_1755.
        assertEquals(class_1269.field_5812, g.host.useItem(g.player));
        g.host.tick();
        return g;
    }

    private static class_437 press(Game g, String label) {
        // Fails with the label as the message when no button with that label is pressed. Returns
        // whatever screen is open after the press, which is null once the screen has closed.
        assertTrue(g.host.client.field_1755.pressButton(label), label);
        return g.host.client.field_1755;
    }

    private static List<String> texts(Game g) {
        return g.host.client.render().texts();
    }

    @Test
    void usingTheGuideBookOpensTheGuideOnPageOne() {
        Game g = openGuide(false);

        assertInstanceOf(GuideBookScreen.class, g.host.client.field_1755);
        List<String> texts = texts(g);
        assertTrue(texts.contains(g.text("guide.mobtraders.title")));
        assertTrue(texts.contains("1/32"));
        assertTrue(texts.contains(g.text("guide.mobtraders.page.1.title")));

        assertNull(press(g, "Close"));
    }

    @Test
    void pagesWrapAroundAndAQuickSecondClickIsDropped() throws InterruptedException {
        Game g = openGuide(false);

        // From page 1, Back wraps to page 32 of 32. The Next pressed straight after it is dropped,
        // so the page stays at 32.
        press(g, "Back");
        assertTrue(texts(g).contains("32/32"));
        assertTrue(texts(g).contains(g.text("guide.mobtraders.page.32.title")));
        press(g, "Next");
        assertTrue(texts(g).contains("32/32"));

        // After 710 ms a click counts again, so Next wraps from 32 to 1. The test therefore
        // expects the drop window to be over by 710 ms.
        Thread.sleep(710);
        press(g, "Next");
        assertTrue(texts(g).contains("1/32"));
    }

    @Test
    void sneakingOpensTheRouteWithAllTwelveEntries() {
        Game g = openGuide(true);

        assertInstanceOf(RouteScreen.class, g.host.client.field_1755);
        List<String> texts = texts(g);
        for (int i = 1; i <= 12; i++) {
            assertTrue(texts.contains(g.text("route.mobtraders." + i)), "entry " + i);
        }
    }

    @Test
    void routeButtonBackAndCloseMoveBetweenScreens() {
        Game g = openGuide(false);

        assertInstanceOf(RouteScreen.class, press(g, "Route"));
        assertInstanceOf(GuideBookScreen.class, press(g, "Back"));
        press(g, "Route");
        assertNull(press(g, "Close"));
    }
}

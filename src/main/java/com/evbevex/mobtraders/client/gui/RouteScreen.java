/*
 * Draws a centered panel of fixed size that lists translated route text, with two buttons near its
 * lower-right corner: one opens GuideBookScreen and the other closes this screen. Both
 * method_25426 and method_25394 work out the panel origin from the current field_22789 and
 * field_22790 with the same formula, which keeps the buttons lined up with the drawn panel.
 */
package com.evbevex.mobtraders.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public final class RouteScreen extends class_437 {
    private static final int PANEL_W = 420;
    private static final int PANEL_H = 300;

    public RouteScreen() {
        super(class_2561.method_43471("route.mobtraders.title"));
    }

    @Override
    protected void method_25426() {
        // Centers the panel on the screen: a width of 640 gives panelX = (640 - 420) / 2 = 110,
        // and a width below 420 gives a negative offset.
        int panelX = (this.field_22789 - PANEL_W) / 2;
        int panelY = (this.field_22790 - PANEL_H) / 2;
        // Each button is 54 by 20 with its top 30 above the panel bottom. Back starts at panelX +
        // 292 and ends at 346, close starts at panelX + 352, which leaves a 6-pixel gap between
        // them and ends close 14 pixels inside the right edge.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.mobtraders.back"), button -> this.field_22787.method_1507(new GuideBookScreen()))
                .method_46434(panelX + PANEL_W - 128, panelY + PANEL_H - 30, 54, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.mobtraders.close"), button -> this.method_25419())
                .method_46434(panelX + PANEL_W - 68, panelY + PANEL_H - 30, 54, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
        int panelX = (this.field_22789 - PANEL_W) / 2;
        int panelY = (this.field_22790 - PANEL_H) / 2;
        drawRoutePanel(context, panelX, panelY, PANEL_W, PANEL_H);
        context.method_51439(this.field_22793, class_2561.method_43471("route.mobtraders.title"), panelX + 24, panelY + 18, 0xFF4A2E15, false);

        // Text starts 42 below the panel top. Each of the keys route.mobtraders.1 to
        // route.mobtraders.12 is wrapped to PANEL_W - 48 = 372 pixels, and 4 extra pixels separate
        // one key's block from the next.
        int y = panelY + 42;
        for (int i = 1; i <= 12; i++) {
            class_2561 line = class_2561.method_43471("route.mobtraders." + i);
            y = drawWrapped(context, line, panelX + 24, y, PANEL_W - 48, 0xFF34210F) + 4;
        }
        // The super call runs after the panel and text are drawn, so whatever it draws lands on
        // top of them.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Later fills overwrite earlier ones: first the full rectangle, then an inner one inset by 4
     * on each side, and last four 2-pixel strips along the top, bottom, left and right edges.
     */
    private void drawRoutePanel(class_332 context, int x, int y, int w, int h) {
        context.method_25294(x, y, x + w, y + h, 0xFFE8D6A8);
        context.method_25294(x + 4, y + 4, x + w - 4, y + h - 4, 0xFFFFF0C8);
        context.method_25294(x, y, x + w, y + 2, 0xFF7A4D21);
        context.method_25294(x, y + h - 2, x + w, y + h, 0xFF7A4D21);
        context.method_25294(x, y, x + 2, y + h, 0xFF7A4D21);
        context.method_25294(x + w - 2, y, x + w, y + h, 0xFF7A4D21);
    }

    /**
     * Splits the text into lines no wider than maxWidth and draws each one, stepping down by the
     * font's field_2000 plus 2. It returns the y just past the last line, and method_25394 uses
     * that value as the next start.
     */
    private int drawWrapped(class_332 context, class_2561 text, int x, int y, int maxWidth, int color) {
        int lineY = y;
        for (class_5481 line : this.field_22793.method_1728(text, maxWidth)) {
            context.method_51430(this.field_22793, line, x, lineY, color, false);
            lineY += this.field_22793.field_2000 + 2;
        }
        return lineY;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

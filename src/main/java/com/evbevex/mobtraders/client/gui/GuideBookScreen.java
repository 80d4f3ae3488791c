/*
 * Shows a book-style screen of 32 translated pages. Each page's title and body keys are built from
 * the current page number. The back and next buttons wrap around at both ends and share a 700 ms
 * debounce, and the route button opens RouteScreen in place of this one. Rendering draws a dimmed
 * backdrop, a bordered panel, the header, the page counter and the wrapped body, then calls super
 * last.
 */
package com.evbevex.mobtraders.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class GuideBookScreen extends class_437 {
    /**
     * Pages run from 1 to PAGES, and render builds keys from guide.mobtraders.page.1 up to
     * guide.mobtraders.page.32.
     */
    private static final int PAGES = 32;
    private int page = 1;
    /**
     * Starting at 0 means the first click always passes the debounce, because the current time is
     * far more than 700 ms past zero.
     */
    private long lastClickMillis = 0L;

    public GuideBookScreen() {
        super(class_2561.method_43471("guide.mobtraders.title"));
    }

    @Override
    protected void method_25426() {
        // Centres a 256x180 panel. The four buttons sit 150 px down at x offsets 24, 82, 140 and
        // 198 with widths 52, 52, 52 and 42, so the last button ends at 240, which is 16 px inside
        // the right edge.
        int panelX = (this.field_22789 - 256) / 2;
        int panelY = (this.field_22790 - 180) / 2;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.mobtraders.back"), b -> previous())
                .method_46434(panelX + 24, panelY + 150, 52, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.mobtraders.next"), b -> next())
                .method_46434(panelX + 82, panelY + 150, 52, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.mobtraders.route"), b -> class_310.method_1551().method_1507(new RouteScreen()))
                .method_46434(panelX + 140, panelY + 150, 52, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.mobtraders.close"), b -> method_25419())
                .method_46434(panelX + 198, panelY + 150, 42, 20).method_46431());
    }

    /**
     * Accepts a click only if at least 700 ms have passed since the last accepted one, and a
     * rejected click does not reset the timer. For clicks at 1000, 1500 and 1800 ms, the click at
     * 1500 is rejected (500 ms gap) and the one at 1800 is accepted (800 ms gap).
     */
    private boolean debounce() {
        long now = System.currentTimeMillis();
        if (now - lastClickMillis < 700L) return false;
        lastClickMillis = now;
        return true;
    }

    private void previous() {
        // Going back from page 1 wraps to page 32.
        if (debounce()) page = page <= 1 ? PAGES : page - 1;
    }

    private void next() {
        // Going forward from page 32 wraps to page 1.
        if (debounce()) page = page >= PAGES ? 1 : page + 1;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The whole window is dimmed before the panel is drawn, and super runs at the end so its
        // output lands above the panel and text.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
        int panelX = (this.field_22789 - 256) / 2;
        int panelY = (this.field_22790 - 180) / 2;
        drawBookPanel(context, panelX, panelY, 256, 180);
        context.method_51439(this.field_22793, class_2561.method_43471("guide.mobtraders.title"), panelX + 24, panelY + 18, 0xFF4A2E15, false);
        context.method_51439(this.field_22793, class_2561.method_43469("guide.mobtraders.page_counter", page, PAGES), panelX + 170, panelY + 18, 0xFF4A2E15, false);
        context.method_51439(this.field_22793, class_2561.method_43471("guide.mobtraders.page." + page + ".title"), panelX + 28, panelY + 42, 0xFF34210F, false);
        drawWrapped(context, class_2561.method_43471("guide.mobtraders.page." + page + ".body"), panelX + 28, panelY + 58, 200, 0xFF34210F);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawBookPanel(class_332 context, int x, int y, int w, int h) {
        // Each fill paints over the earlier ones. The outer colour comes first, then a lighter
        // fill inset by 4 px, then four 2 px strips along the edges.
        context.method_25294(x, y, x + w, y + h, 0xFFE8D6A8);
        context.method_25294(x + 4, y + 4, x + w - 4, y + h - 4, 0xFFFFF0C8);
        context.method_25294(x, y, x + w, y + 2, 0xFF7A4D21);
        context.method_25294(x, y + h - 2, x + w, y + h, 0xFF7A4D21);
        context.method_25294(x, y, x + 2, y + h, 0xFF7A4D21);
        context.method_25294(x + w - 2, y, x + w, y + h, 0xFF7A4D21);
    }

    private void drawWrapped(class_332 context, class_2561 text, int x, int y, int maxWidth, int color) {
        int lineY = y;
        // Lines are stacked at the font's field_2000 plus 2 px. The body starts 58 px down and the
        // buttons sit at 150, so the space available for text depends on that spacing.
        for (var line : this.field_22793.method_1728(text, maxWidth)) {
            context.method_51430(this.field_22793, line, x, lineY, color, false);
            // font line height plus spacing
            lineY += this.field_22793.field_2000 + 2;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

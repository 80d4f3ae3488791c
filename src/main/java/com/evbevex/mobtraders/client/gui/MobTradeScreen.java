/*
 * Shows a mob's trade offers from the handler's TradeUiSnapshot, three rows per page. Each row
 * shows a name, price, reward, risk badge and status line, plus a button whose label says why the
 * offer can or cannot be bought. Buttons are rebuilt from scratch on init, on page changes and on
 * each server snapshot through applyServerSnapshot. Text, by contrast, is redrawn every frame from
 * the current snapshot, so both paths must use the same page and row arithmetic. Clicking a
 * buyable offer sends a BuyTradePayload, and hovering a row shows a tooltip with the full details.
 */
package com.evbevex.mobtraders.client.gui;

import com.evbevex.mobtraders.network.ModNetworking;
import com.evbevex.mobtraders.screen.TradeScreenHandler;
import com.evbevex.mobtraders.screen.TradeUiSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public final class MobTradeScreen extends class_465<TradeScreenHandler> {
    private static final int PANEL_W = 430;
    private static final int PANEL_H = 330;
    private static final int HEADER_H = 72;
    /**
     * The header takes 72 + 4 px and three rows of 72 take 216, so the rows end at 292, above the
     * footer separator at 306 - 8 = 298.
     */
    private static final int ROW_HEIGHT = 72;
    private static final int MAX_ROWS = 3;

    // Column layout: left text column, center reward column and right button column.
    private static final int LEFT_X = 12;
    private static final int CENTER_X = 170;
    private static final int BUTTON_W = 64;
    private static final int BUTTON_H = 22;
    private static final int BUTTON_GAP = 12;
    private static final int BUTTON_X = PANEL_W - 14 - BUTTON_W;
    private static final int TEXT_RIGHT_X = BUTTON_X - BUTTON_GAP;
    private static final int LEFT_W = CENTER_X - LEFT_X - 10;
    private static final int CENTER_W = TEXT_RIGHT_X - CENTER_X;
    private static final int STATUS_X = LEFT_X;
    private static final int STATUS_W = TEXT_RIGHT_X - STATUS_X;
    /**
     * The footer line sits 330 - 24 = 306 px below the panel top and holds the page buttons, the
     * page text and the hint.
     */
    private static final int FOOTER_Y = PANEL_H - 24;
    /**
     * The page index starts at 0 and survives rebuilds; rebuildButtons pulls it back when a
     * smaller snapshot has fewer pages.
     */
    private int page = 0;

    public MobTradeScreen(TradeScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The panel size goes into field_2792 and field_2779, and drawTradePanel reads both back
        // for the border.
        this.field_2792 = PANEL_W;
        this.field_2779 = PANEL_H;
        this.field_25270 = 10000;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        rebuildButtons();
    }

    private void rebuildButtons() {
        // Every widget is cleared first, so the offer and page buttons from the previous page or
        // snapshot are not kept.
        this.method_37067();
        TradeUiSnapshot snapshot = this.field_2797.snapshot();
        // Rounds the page count up, with a minimum of 1. For example, 7 offers give (7 + 2) / 3 =
        // 3 pages, and page 2 holds only offer index 6. If a new snapshot has just 2 offers while
        // page is 2, there is 1 page and page drops to 0. An empty list also gives one empty page.
        int pages = Math.max(1, (snapshot.offers.size() + MAX_ROWS - 1) / MAX_ROWS);
        if (page >= pages) page = pages - 1;

        int startY = this.field_2800 + HEADER_H + 4;
        int first = page * MAX_ROWS;
        int last = Math.min(snapshot.offers.size(), first + MAX_ROWS);
        for (int i = first; i < last; i++) {
            TradeUiSnapshot.Offer offer = snapshot.offers.get(i);
            int row = i - first;
            // Each button sits 25 px into its row on the right, so it covers y 25 to 47 beside the
            // text.
            int buttonY = startY + row * ROW_HEIGHT + 25;
            // The click handler checks canBuy on the offer captured when the button was built.
            // Locked offers still get a button that does nothing, and only a rebuild replaces a
            // stale offer.
            this.method_37063(class_4185.method_46430(buttonText(offer), b -> {
                if (offer.canBuy) buy(offer);
            }).method_46434(this.field_2776 + BUTTON_X, buttonY, BUTTON_W, BUTTON_H).method_46431());
        }

        // The < and > buttons are centred on 215 (PANEL_W / 2): < covers 165 to 201 and > covers
        // 229 to 265. Each rebuilds only when the page actually changes, and > checks against the
        // pages value from the rebuild that created it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
            if (page > 0) {
                page--;
                rebuildButtons();
            }
        }).method_46434(this.field_2776 + (PANEL_W / 2) - 50, this.field_2800 + FOOTER_Y, 36, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
            if (page + 1 < pages) {
                page++;
                rebuildButtons();
            }
        }).method_46434(this.field_2776 + (PANEL_W / 2) + 14, this.field_2800 + FOOTER_Y, 36, 18).method_46431());
    }

    public void applyServerSnapshot(TradeUiSnapshot snapshot) {
        // The handler is updated before the rebuild, so rebuildButtons reads the new snapshot.
        this.field_2797.updateSnapshot(snapshot);
        rebuildButtons();
    }


    private class_2561 buttonText(TradeUiSnapshot.Offer offer) {
        // Checks run in order, so a cooldown wins even when the offer is buyable or lacks items.
        // statusKey must be non-null. lockedReasonKey is compared with the constant first, so a
        // null value falls through to the generic locked label.
        if (offer.cooldownSeconds > 0L) return class_2561.method_43469("gui.mobtraders.cooldown_button_short", offer.cooldownSeconds);
        if (!offer.canBuy && offer.statusKey.equals("status.mobtraders.missing_items")) return class_2561.method_43471("gui.mobtraders.missing_button_short");
        if (!offer.canBuy && offer.statusKey.equals("status.mobtraders.final_once")) return class_2561.method_43471("gui.mobtraders.already_bought_short");
        if (!offer.canBuy && "locked.mobtraders.dragon_killed_required".equals(offer.lockedReasonKey)) return class_2561.method_43471("gui.mobtraders.after_dragon_short");
        if (!offer.canBuy) return class_2561.method_43471("gui.mobtraders.locked_button_short");
        return class_2561.method_43471("gui.mobtraders.buy");
    }

    private void buy(TradeUiSnapshot.Offer offer) {
        // The handler's entity id and trader key go with the offer id, so the payload names both
        // the trader and the offer.
        ClientPlayNetworking.send(new ModNetworking.BuyTradePayload(this.field_2797.entityId(), this.field_2797.traderKey(), offer.id));
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        drawTradePanel(context, this.field_2776, this.field_2800, this.field_2792, this.field_2779);
    }

    private void drawTradePanel(class_332 context, int px, int py, int w, int h) {
        // Outer border.
        context.method_25294(px, py, px + w, py + h, 0xFF1B1512);
        context.method_25294(px + 3, py + 3, px + w - 3, py + h - 3, 0xFF2B211B);
        context.method_25294(px, py, px + w, py + 3, 0xFFB8812F);
        context.method_25294(px, py + h - 3, px + w, py + h, 0xFFB8812F);
        context.method_25294(px, py, px + 3, py + h, 0xFFB8812F);
        context.method_25294(px + w - 3, py, px + w, py + h, 0xFFB8812F);

        // Header and footer separators.
        context.method_25294(px + 8, py + HEADER_H - 4, px + w - 8, py + HEADER_H - 2, 0xFF6C4A23);
        context.method_25294(px + 8, py + FOOTER_Y - 8, px + w - 8, py + FOOTER_Y - 6, 0xFF6C4A23);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        TradeUiSnapshot snapshot = this.field_2797.snapshot();
        context.method_51439(this.field_22793, class_2561.method_43471("gui.mobtraders.title"), LEFT_X, 10, 0xFFE8B85A, false);
        // Coordinates here are relative to the panel, unlike the button and hover code, which add
        // field_2776 and field_2800. The stage text at x 226, trimmed to 185 px, ends by 411,
        // inside the 430 px panel.
        context.method_51439(this.field_22793, trim(class_2561.method_43469("gui.mobtraders.trader", class_2561.method_43471(snapshot.traderNameKey)), 190), LEFT_X, 25, 0xFFFFFFFF, false);
        context.method_51439(this.field_22793, trim(class_2561.method_43469("gui.mobtraders.category", class_2561.method_43471(snapshot.categoryKey)), 190), LEFT_X, 38, 0xFFD6D6D6, false);
        context.method_51439(this.field_22793, trim(class_2561.method_43469("gui.mobtraders.stage", class_2561.method_43471(snapshot.stageKey)), 185), 226, 25, 0xFFFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43469("gui.mobtraders.coins", snapshot.coins), LEFT_X, 53, 0xFFFFD56A, false);

        int first = page * MAX_ROWS;
        int last = Math.min(snapshot.offers.size(), first + MAX_ROWS);
        // Uses the same page slice as rebuildButtons without field_2800, so rows line up with
        // their buttons only while both use HEADER_H + 4 and ROW_HEIGHT.
        int startY = HEADER_H + 4;
        for (int i = first; i < last; i++) {
            TradeUiSnapshot.Offer offer = snapshot.offers.get(i);
            int row = i - first;
            int rowY = startY + row * ROW_HEIGHT;
            drawOfferRow(context, offer, rowY);
        }

        int pages = Math.max(1, (snapshot.offers.size() + MAX_ROWS - 1) / MAX_ROWS);
        class_2561 pageText = class_2561.method_43469("gui.mobtraders.page", page + 1, pages);
        // The page text is centred at 215 minus half its width; for a 40 px string it starts at x
        // 195.
        context.method_51439(this.field_22793, pageText, (PANEL_W / 2) - this.field_22793.method_27525(pageText) / 2, FOOTER_Y + 5, 0xFFE8B85A, false);

        context.method_51439(this.field_22793, class_2561.method_43471("gui.mobtraders.tooltip_hint"), LEFT_X, FOOTER_Y + 5, 0xFFB8B8B8, false);
    }

    private void drawOfferRow(class_332 context, TradeUiSnapshot.Offer offer, int rowY) {
        // Within a row, the name and risk badge sit at +4, the price and reward at +22 and the
        // status at +54, each trimmed to its column width.
        context.method_51439(this.field_22793, trim(class_2561.method_43471(offer.displayNameKey), LEFT_W), LEFT_X, rowY + 4, 0xFFFFF2B8, false);
        context.method_51439(this.field_22793, trim(class_2561.method_43469("gui.mobtraders.price", lineSummary(offer.costs)), LEFT_W), LEFT_X, rowY + 22, 0xFFD6D6D6, false);
        context.method_51439(this.field_22793, trim(class_2561.method_43469("gui.mobtraders.reward", lineSummary(offer.rewards)), CENTER_W), CENTER_X, rowY + 22, 0xFFD6D6D6, false);
        drawRiskBadge(context, offer, CENTER_X, rowY + 4);
        int statusColor = offer.canBuy ? 0xFF77FF99 : 0xFFFF9D76;
        context.method_51439(this.field_22793, trim(class_2561.method_43469("gui.mobtraders.status", statusShort(offer)), STATUS_W), STATUS_X, rowY + 54, statusColor, false);
    }

    /**
     * The badge colour comes from riskLevel, and an unknown level gets the LOW colour. The label
     * comes from the translated riskKey. The width is the label width + 10, clamped to 38..72; for
     * example, a 17 px label gives 27, which is raised to 38. The label is then trimmed to fit w -
     * 6.
     */
    private void drawRiskBadge(class_332 context, TradeUiSnapshot.Offer offer, int x, int y) {
        String risk = class_2561.method_43471(offer.riskKey).getString().toUpperCase(Locale.ROOT);
        int color = switch (offer.riskLevel.toUpperCase(Locale.ROOT)) {
            case "SAFE" -> 0xFF2F8A45;
            case "LOW" -> 0xFF5FAE4A;
            case "MEDIUM" -> 0xFFB89B2B;
            case "HIGH" -> 0xFFD8792C;
            case "DEADLY" -> 0xFFC83C3C;
            case "CURSED" -> 0xFF8D4CC9;
            default -> 0xFF5FAE4A;
        };
        int w = Math.min(72, Math.max(38, this.field_22793.method_1727(risk) + 10));
        context.method_25294(x, y, x + w, y + 13, color);
        context.method_51439(this.field_22793, class_2561.method_43470(trimString(risk, w - 6)), x + 4, y + 3, 0xFFFFFFFF, false);
    }

    private class_2561 statusShort(TradeUiSnapshot.Offer offer) {
        // Unlike buttonText, this ignores canBuy and maps only three status keys to short labels;
        // any other statusKey is translated as it is.
        if (offer.cooldownSeconds > 0L) return class_2561.method_43469("status.mobtraders.cooldown_seconds", offer.cooldownSeconds);
        if (offer.statusKey.equals("status.mobtraders.missing_items")) return class_2561.method_43471("gui.mobtraders.missing_button_short");
        if (offer.statusKey.equals("status.mobtraders.locked")) return class_2561.method_43471("gui.mobtraders.locked_button_short");
        if (offer.statusKey.equals("status.mobtraders.final_once")) return class_2561.method_43471("gui.mobtraders.already_bought_short");
        return class_2561.method_43471(offer.statusKey);
    }

    private class_2561 trim(class_2561 text, int maxWidth) {
        // The text is flattened to a plain string before trimming, so any styling in the original
        // is dropped.
        String value = text.getString();
        return class_2561.method_43470(trimString(value, maxWidth));
    }

    private String trimString(String value, int maxWidth) {
        // Removes one character at a time until the value plus "…" fits. If even "…" alone is too
        // wide, the loop stops at an empty string and returns just "…".
        if (this.field_22793.method_1727(value) <= maxWidth) return value;
        String ellipsis = "…";
        while (!value.isEmpty() && this.field_22793.method_1727(value + ellipsis) > maxWidth) {
            value = value.substring(0, value.length() - 1);
        }
        return value + ellipsis;
    }

    private class_2561 lineSummary(List<TradeUiSnapshot.Line> lines) {
        // An empty list shows the gui.mobtraders.none key. Otherwise the entries are joined with
        // ", ", for example "A, B, C".
        if (lines.isEmpty()) return class_2561.method_43471("gui.mobtraders.none");
        class_5250 text = class_2561.method_43473();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) text.method_10852(class_2561.method_43470(", "));
            text.method_10852(lines.get(i).asText());
        }
        return text;
    }

    private TradeUiSnapshot.Offer hoveredOffer(int mouseX, int mouseY) {
        TradeUiSnapshot snapshot = this.field_2797.snapshot();
        int first = page * MAX_ROWS;
        int last = Math.min(snapshot.offers.size(), first + MAX_ROWS);
        int startY = this.field_2800 + HEADER_H + 4;
        for (int i = first; i < last; i++) {
            int row = i - first;
            int rowY = startY + row * ROW_HEIGHT;
            // The hit box spans x 10 to 420 of the panel and each row's top to 4 px above the next
            // row, so a pointer in that gap gets no tooltip.
            if (mouseX >= this.field_2776 + 10 && mouseX <= this.field_2776 + PANEL_W - 10 && mouseY >= rowY && mouseY <= rowY + ROW_HEIGHT - 4) {
                return snapshot.offers.get(i);
            }
        }
        return null;
    }

    private List<class_2561> tooltipLines(TradeUiSnapshot.Offer offer) {
        ArrayList<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(offer.displayNameKey));
        lines.add(class_2561.method_43471(offer.descriptionKey));
        lines.add(class_2561.method_43469("gui.mobtraders.price", lineSummary(offer.costs)));
        lines.add(class_2561.method_43469("gui.mobtraders.reward", lineSummary(offer.rewards)));
        lines.add(class_2561.method_43469("gui.mobtraders.risk", class_2561.method_43471(offer.riskKey)));
        lines.add(class_2561.method_43469("gui.mobtraders.status", statusShort(offer)));
        // The reason line is added only when lockedReasonKey is non-null and non-empty.
        if (offer.lockedReasonKey != null && !offer.lockedReasonKey.isEmpty()) {
            lines.add(class_2561.method_43469("gui.mobtraders.reason", class_2561.method_43471(offer.lockedReasonKey)));
        }
        return lines;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The window is dimmed before super, and the tooltip is drawn last so it sits above the
        // panel and buttons.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
        super.method_25394(context, mouseX, mouseY, delta);
        TradeUiSnapshot.Offer hovered = hoveredOffer(mouseX, mouseY);
        if (hovered != null) {
            context.method_51434(this.field_22793, tooltipLines(hovered), mouseX, mouseY);
        }
    }
}

/*
 * Sets up the client side: it binds the trade screen handler type to MobTradeScreen and renders
 * MobTradersHud on every HUD render callback. It also registers receivers for four server
 * payloads. Each receiver moves its work onto the client through context.client().execute before
 * it touches a screen or HUD state. Two receivers open the guide or route screen, one pushes a
 * fresh trade snapshot into the open handler and screen, and one copies every HUD field into
 * MobTradersHud.update.
 */
package com.evbevex.mobtraders.client;

import com.evbevex.mobtraders.client.gui.GuideBookScreen;
import com.evbevex.mobtraders.client.gui.MobTradeScreen;
import com.evbevex.mobtraders.client.gui.RouteScreen;
import com.evbevex.mobtraders.client.hud.MobTradersHud;
import com.evbevex.mobtraders.network.ModNetworking;
import com.evbevex.mobtraders.screen.ModScreenHandlers;
import com.evbevex.mobtraders.screen.TradeScreenHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public final class MobTradersClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_3929.method_17542(ModScreenHandlers.TRADE_SCREEN_HANDLER, MobTradeScreen::new);
        HudRenderCallback.EVENT.register((context, tickDelta) -> MobTradersHud.render(context));

        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.OpenGuidePayload.ID, (payload, context) -> context.client().execute(() -> class_310.method_1551().method_1507(new GuideBookScreen())));
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.OpenRoutePayload.ID, (payload, context) -> context.client().execute(() -> class_310.method_1551().method_1507(new RouteScreen())));
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.TradeSnapshotUpdatePayload.ID, (payload, context) -> {
            // The snapshot is read from the payload before the hop, so the queued task captures
            // only this value and not the payload.
            var snapshot = payload.snapshot();
            context.client().execute(() -> {
                // The two checks are independent. The handler takes the snapshot whenever the open
                // field_7512 is a TradeScreenHandler, and the screen rebuilds only if it is a
                // MobTradeScreen. MobTradeScreen.applyServerSnapshot calls updateSnapshot again,
                // so the handler can receive the same snapshot twice.
                if (context.client().field_1724 != null && context.client().field_1724.field_7512 instanceof TradeScreenHandler handler) {
                    handler.updateSnapshot(snapshot);
                }
                if (context.client().field_1755 instanceof MobTradeScreen screen) {
                    screen.applyServerSnapshot(snapshot);
                }
            });
        });
        // The nine payload fields are passed through in the order of MobTradersHud.update's
        // parameters, so a new HUD field has to be added to both the payload and this call.
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.HudSyncPayload.ID, (payload, context) -> context.client().execute(() -> MobTradersHud.update(payload.enabled(), payload.stageKey(), payload.goalKey(), payload.coins(), payload.traderNameKey(), payload.reputationKey(), payload.cooldownSeconds(), payload.dragonKilled(), payload.dragonEggBought())));
    }
}

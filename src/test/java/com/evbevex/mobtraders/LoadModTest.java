package com.evbevex.mobtraders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.ModNetworking;
import com.evbevex.mobtraders.screen.ModScreenHandlers;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;
import net.minecraft.class_3929;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInHost;

class LoadModTest {
    @Test
    void theHostLoadsTheModThroughFabricModJson(@TempDir Path save) throws Exception {
        StandInHost host = StandInHost.start(save);

        // assertSame requires the registry to hold the very instances kept in ModItems and
        // ModScreenHandlers, not merely equal ones.
        assertSame(ModItems.GUIDE_BOOK, class_7923.field_41178.method_63535(MobTradersChallenge.id("guide_book")));
        assertSame(ModItems.ENDER_MERCHANT_COMPASS, class_7923.field_41178.method_63535(MobTradersChallenge.id("ender_merchant_compass")));
        assertSame(ModItems.ITEM_GROUP, class_7923.field_44687.method_63535(MobTradersChallenge.id("main")));
        assertSame(ModScreenHandlers.TRADE_SCREEN_HANDLER, class_7923.field_41187.method_63535(MobTradersChallenge.id("mob_trade")));

        // BuyTradePayload goes client-to-server only, while the four payloads in the loop go
        // server-to-client and each needs a client receiver too.
        assertTrue(PayloadTypeRegistry.playC2S().has(ModNetworking.BuyTradePayload.ID));
        assertFalse(PayloadTypeRegistry.playS2C().has(ModNetworking.BuyTradePayload.ID));
        for (var id : new net.minecraft.class_8710.class_9154<?>[] {ModNetworking.HudSyncPayload.ID, ModNetworking.TradeSnapshotUpdatePayload.ID,
                ModNetworking.OpenGuidePayload.ID, ModNetworking.OpenRoutePayload.ID}) {
            assertTrue(PayloadTypeRegistry.playS2C().has(id));
            assertTrue(ClientPlayNetworking.hasReceiver(id));
        }
        assertTrue(ServerPlayNetworking.hasReceiver(ModNetworking.BuyTradePayload.ID));

        // Index 0 requires the mod's trade loader to be the first listener the helper lists for
        // class_3264.field_14190.
        assertEquals(MobTradersChallenge.id("trade_loader"),
                ResourceManagerHelper.get(class_3264.field_14190).listeners().get(0).getFabricId());
        // Exact counts make both a duplicate registration and a missing one fail; the tick-end and
        // join events each expect two listeners.
        assertEquals(1, UseEntityCallback.EVENT.listeners().size());
        assertEquals(1, UseBlockCallback.EVENT.listeners().size());
        assertEquals(1, PlayerBlockBreakEvents.BEFORE.listeners().size());
        assertEquals(1, ServerLivingEntityEvents.AFTER_DEATH.listeners().size());
        assertEquals(2, ServerTickEvents.END_SERVER_TICK.listeners().size());
        assertEquals(2, ServerPlayConnectionEvents.JOIN.listeners().size());
        // The first command root must be the literal mobtraders.
        assertEquals("mobtraders", host.server.getCommandDispatcher().getRoots().get(0).getLiteral());

        // Client-side checks: a screen factory for the trade handler, one HUD callback, and the
        // English text of the HUD title key.
        assertTrue(class_3929.has(ModScreenHandlers.TRADE_SCREEN_HANDLER));
        assertEquals(1, HudRenderCallback.EVENT.listeners().size());
        assertEquals("Mob Traders Challenge", net.minecraft.class_2561.method_43471("hud.mobtraders.title").getString());
    }
}

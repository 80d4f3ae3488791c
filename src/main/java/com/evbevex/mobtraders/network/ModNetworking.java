/*
 * Defines the mod's custom packets and wires them up: one client-to-server buy request and four
 * server-to-client payloads for the HUD, trade snapshots, and opening the guide and route screens.
 * registerPayloadTypes must run before any of these is sent or received, and
 * registerServerReceivers must run before buy requests are handled. Each payload record carries
 * its own identifier and codec, and the hand-written codecs read fields in exactly the order write
 * emits them.
 */
package com.evbevex.mobtraders.network;

import com.evbevex.mobtraders.MobTradersChallenge;
import com.evbevex.mobtraders.screen.TradeScreenHandler;
import com.evbevex.mobtraders.screen.TradeUiSnapshot;
import com.evbevex.mobtraders.trade.TradeExecutor;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playC2S().register(BuyTradePayload.ID, BuyTradePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HudSyncPayload.ID, HudSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TradeSnapshotUpdatePayload.ID, TradeSnapshotUpdatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenGuidePayload.ID, OpenGuidePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenRoutePayload.ID, OpenRoutePayload.CODEC);
    }

    public static void registerServerReceivers() {
        // Queues the purchase on the server's executor with the entity id, trader key and trade id
        // exactly as the client sent them; TradeExecutor.tryBuy decides whether the buy goes
        // through.
        ServerPlayNetworking.registerGlobalReceiver(BuyTradePayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> TradeExecutor.tryBuy(player, payload.entityId(), payload.traderKey(),
                    payload.tradeId()));
        });
    }

    /**
     * True only when the player's open screen handler is a TradeScreenHandler for the same entity
     * id and trader key, which lets callers reject a request whose screen no longer matches.
     */
    public static boolean hasMatchingTradeScreen(class_3222 player, int entityId, String traderKey) {
        return player.field_7512 instanceof TradeScreenHandler handler
                && handler.entityId() == entityId
                && handler.traderKey().equals(traderKey);
    }

    /**
     * Request to buy one trade from a trader entity, identified by entity id, trader key and trade
     * identifier.
     */
    public record BuyTradePayload(int entityId, String traderKey, class_2960 tradeId) implements class_8710 {
        public static final class_8710.class_9154<BuyTradePayload> ID =
                new class_8710.class_9154<>(MobTradersChallenge.id("buy_trade"));
        /**
         * The codec works on the registry-aware buffer, which extends the plain packet buffer that
         * write takes.
         */
        public static final class_9139<class_9129, BuyTradePayload> CODEC = class_9139.method_56438(
                (payload, buf) -> payload.write(buf), buf -> read(buf));

        /**
         * Reads a var-int entity id, a string key and an identifier, the same order write produces
         * them; changing one side without the other misreads the packet.
         */
        public static BuyTradePayload read(class_9129 buf) {
            return new BuyTradePayload(buf.method_10816(), buf.method_19772(), buf.method_10810());
        }

        public void write(class_2540 buf) {
            buf.method_10804(this.entityId);
            buf.method_10814(this.traderKey);
            buf.method_10812(this.tradeId);
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Snapshot of a player's HUD state built by HudSync; the nine fields travel in declaration
     * order.
     */
    public record HudSyncPayload(boolean enabled, String stageKey, String goalKey, int coins,
                                 String traderNameKey, String reputationKey, long cooldownSeconds,
                                 boolean dragonKilled, boolean dragonEggBought) implements class_8710 {
        public static final class_8710.class_9154<HudSyncPayload> ID =
                new class_8710.class_9154<>(MobTradersChallenge.id("hud_sync"));
        public static final class_9139<class_9129, HudSyncPayload> CODEC = class_9139.method_56438(
                (payload, buf) -> payload.write(buf), buf -> read(buf));

        /**
         * Field order must mirror write: a boolean, two strings, var-int coins, two strings, a
         * var-long cooldown, then two booleans.
         */
        public static HudSyncPayload read(class_9129 buf) {
            return new HudSyncPayload(buf.readBoolean(), buf.method_19772(), buf.method_19772(), buf.method_10816(),
                    buf.method_19772(), buf.method_19772(), buf.method_10792(), buf.readBoolean(), buf.readBoolean());
        }

        public void write(class_2540 buf) {
            buf.method_52964(this.enabled);
            buf.method_10814(this.stageKey);
            buf.method_10814(this.goalKey);
            buf.method_10804(this.coins);
            buf.method_10814(this.traderNameKey);
            buf.method_10814(this.reputationKey);
            // The cooldown is sent as a variable-length long, so small second counts stay short on
            // the wire.
            buf.method_10791(this.cooldownSeconds);
            buf.method_52964(this.dragonKilled);
            buf.method_52964(this.dragonEggBought);
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record TradeSnapshotUpdatePayload(TradeUiSnapshot snapshot) implements class_8710 {
        public static final class_8710.class_9154<TradeSnapshotUpdatePayload> ID =
                new class_8710.class_9154<>(MobTradersChallenge.id("trade_snapshot_update"));
        /**
         * Reuses the snapshot's own packet codec and only wraps it into this record and unwraps it
         * again.
         */
        public static final class_9139<class_9129, TradeSnapshotUpdatePayload> CODEC =
                TradeUiSnapshot.PACKET_CODEC.method_56432(TradeSnapshotUpdatePayload::new, TradeSnapshotUpdatePayload::snapshot);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Signal-only packet with no fields; the unit codec writes nothing and always decodes to the
     * same shared instance.
     */
    public record OpenGuidePayload() implements class_8710 {
        public static final class_8710.class_9154<OpenGuidePayload> ID =
                new class_8710.class_9154<>(MobTradersChallenge.id("open_guide"));
        public static final class_9139<class_9129, OpenGuidePayload> CODEC = class_9139.method_56431(new OpenGuidePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Same empty-signal shape as OpenGuidePayload, used to open the route screen.
     */
    public record OpenRoutePayload() implements class_8710 {
        public static final class_8710.class_9154<OpenRoutePayload> ID =
                new class_8710.class_9154<>(MobTradersChallenge.id("open_route"));
        public static final class_9139<class_9129, OpenRoutePayload> CODEC = class_9139.method_56431(new OpenRoutePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}

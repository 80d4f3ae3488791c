/*
 * After a class_1510 dies in a class_3218 world, credits the kill to each player in that world who
 * is within 256 blocks and carries a DRAGON_CONTRACT, and may spawn one named broker. Credit sets
 * dragonKilled and brokerSpawned, raises the stage to at least DRAGON_BROKER, marks the world
 * state dirty, syncs the HUD and sends a message. The broker spawns only if some credited player
 * had brokerSpawned false before this kill, and only when no entity with that exact custom name is
 * found near the spawn point.
 */
package com.evbevex.mobtraders.event;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.network.HudSync;
import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.state.TradeStage;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1560;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public final class DragonKillHandler {
    private static final String BROKER_NAME = "Dragon Egg Broker";
    /**
     * Compared with method_5858, a squared distance, so no square root is needed: 256 * 256 =
     * 65536.
     */
    private static final double DRAGON_CREDIT_DISTANCE_SQUARED = 256.0D * 256.0D;

    private DragonKillHandler() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof class_1510 dragon)) {
                return;
            }
            if (!(dragon.method_73183() instanceof class_3218 world)) {
                return;
            }
            class_2338 dragonPos = dragon.method_24515();
            boolean shouldSpawnBroker = false;
            // Only nearby players carrying a dragon contract get credit for the kill.
            for (class_3222 player : world.method_18456()) {
                // Only distances greater than the limit are skipped, so a player exactly 256 away
                // still qualifies.
                if (player.method_5858(dragon) > DRAGON_CREDIT_DISTANCE_SQUARED || !hasDragonContract(player)) {
                    continue;
                }
                PlayerTradeState state = PlayerTradeState.get(player);
                state.dragonKilled = true;
                if (state.stage.rank() < TradeStage.DRAGON_BROKER.rank()) {
                    state.stage = TradeStage.DRAGON_BROKER;
                }
                // This reads brokerSpawned before the next line sets it, so it reflects the
                // player's earlier value. Two credited players, one of them new, still lead to a
                // single spawn attempt after the loop.
                shouldSpawnBroker = shouldSpawnBroker || !state.brokerSpawned;
                state.brokerSpawned = true;
                MobTradersWorldState.get(player.method_51469()).markDirty();
                HudSync.sync(player);
                player.method_7353(class_2561.method_43471("message.mobtraders.dragon_killed"), false);
            }
            if (shouldSpawnBroker) {
                spawnBrokerIfMissing(world, dragonPos);
            }
        });
    }

    private static void spawnBrokerIfMissing(class_3218 world, class_2338 dragonPos) {
        // The broker goes to x 0, z 4 at the dragon's block y, but never below 65: a dragon dying
        // at y 40 gives y 65, one at y 90 gives y 90.
        class_2338 pos = new class_2338(0, Math.max(65, dragonPos.method_10264()), 4);
        // Searches a box grown by 96 on every side of that block for class_1560 entities whose
        // method_16914 is true and whose name text equals BROKER_NAME exactly.
        class_238 box = new class_238(pos).method_1014(96.0D);
        List<class_1560> existing = world.method_8390(class_1560.class, box,
                enderman -> enderman.method_16914() && BROKER_NAME.equals(enderman.method_5797().getString()));
        if (!existing.isEmpty()) {
            return;
        }

        class_1560 broker = class_1299.field_6091.method_5883(world, class_3730.field_16461);
        // If method_5883 returns null nothing spawns, while the credited players' brokerSpawned
        // flags stay true.
        if (broker == null) {
            return;
        }
        broker.method_5725(pos, 0.0F, 0.0F);
        broker.method_5665(class_2561.method_43470(BROKER_NAME));
        broker.method_5880(true);
        broker.method_5971();
        world.method_8649(broker);
    }

    private static boolean hasDragonContract(class_3222 player) {
        // Scans every slot by index up to method_5439 and returns on the first contract found; no
        // match in any slot gives false.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.DRAGON_CONTRACT)) {
                return true;
            }
        }
        return false;
    }
}

package com.evbevex.mobtraders;

import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

import standin.StandInHost;

/**
 * A started stand-in host with one player (bound to the local client) in the overworld at the
 * origin, and the small steps the tests repeat.
 */
public final class Game {
    public final StandInHost host;
    public final class_3222 player;

    public Game(Path saveDir) {
        host = StandInHost.start(saveDir);
        player = host.join("Steve", class_1937.field_25179, 0.5, 64, 0.5);
        host.tick();
    }

    public class_3218 world(class_5321<class_1937> key) {
        return host.world(key);
    }

    public <T extends class_1297> T spawn(class_1299<T> type, class_5321<class_1937> worldKey, double x, double y, double z) {
        T entity = type.method_5883(world(worldKey), null);
        entity.setPosition(x, y, z);
        world(worldKey).method_8649(entity);
        return entity;
    }

    /** A mob two blocks from the player, in the player's world. */
    public <T extends class_1297> T spawnNear(class_1299<T> type) {
        return spawn(type, player.method_51469().method_27983(), player.method_23317() + 2, player.method_23318(), player.method_23321());
    }

    public void give(class_1792 item, int count) {
        player.method_31548().method_7394(new class_1799(item, count));
    }

    /** Puts the stack in the main hand. */
    public void hold(class_1792 item, int count) {
        player.method_31548().setStack(player.method_31548().selectedSlot, new class_1799(item, count));
    }

    public int count(class_1792 item) {
        int total = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(item)) total += player.method_31548().method_5438(i).method_7947();
        }
        return total;
    }

    /** The last chat line the player received, as English text. */
    public String lastChat() {
        return player.chat().isEmpty() ? "" : player.chat().get(player.chat().size() - 1).getString();
    }

    public String text(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }
}

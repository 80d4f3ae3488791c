// Stand-in for Minecraft 1.21.11 (not the game's code): MinecraftServer, with three worlds, the
// players, a save folder and the tasks queued by execute.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Path saveDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
        for (class_5321<class_1937> key : new class_5321[] {class_1937.field_25179, class_1937.field_25180, class_1937.field_25181}) {
            worlds.put(key, new class_3218(this, key));
        }
    }

    public class_3218 getWorld(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    public Path method_27050(class_5218 path) {
        return saveDir.resolve(path.relativePath()).normalize();
    }

    public void execute(Runnable task) {
        // Always queues the task for the next tick, even when called from the thread running
        // ticks; Minecraft runs it at once when called on the server thread.
        tasks.add(task);
    }

    /** One tick: queued tasks, then the players (item use, cooldowns), then END_SERVER_TICK. */
    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            player.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}

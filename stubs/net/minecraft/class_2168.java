// Stand-in for Minecraft 1.21.11 (not the game's code): ServerCommandSource, a player (with its
// operator level) or the console. Feedback goes to the player's chat or the console's output.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;
    private final int level;
    public final List<class_2561> consoleOutput = new ArrayList<>();

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.level = level;
    }

    public class_3222 method_44023() {
        return player;
    }

    public boolean hasPermissionLevel(int required) {
        return level >= required;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (player != null) {
            player.method_7353(feedback.get(), false);
        } else {
            consoleOutput.add(feedback.get());
        }
    }
}

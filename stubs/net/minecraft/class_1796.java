// Stand-in for Minecraft 1.21.11 (not the game's code): ItemCooldownManager, ticks left per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    public void method_62835(class_1799 stack, int ticks) {
        // Cooldowns are keyed by item here, not by Minecraft's cooldown group.
        ticksLeft.put(stack.rawItem(), ticks);
    }

    public boolean method_7904(class_1799 stack) {
        return ticksLeft.getOrDefault(stack.rawItem(), 0) > 0;
    }

    public int ticksLeft(class_1792 item) {
        return ticksLeft.getOrDefault(item, 0);
    }

    public void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}

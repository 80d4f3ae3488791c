// Stand-in for Minecraft 1.21.11 (not the game's code): CommandManager.
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class class_2170 {
    /** The operator (game master) permission level. */
    public static final int field_31839 = 2;

    private class_2170() {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static PermissionRequirement method_71774(int level) {
        return new PermissionRequirement(level);
    }

    public record PermissionRequirement(int level) {
        public boolean method_75032(class_2168 source) {
            return source.hasPermissionLevel(level);
        }
    }
}

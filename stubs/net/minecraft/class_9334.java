// Stand-in for Minecraft 1.21.11 (not the game's code): DataComponentTypes.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");

    private class_9334() {
    }
}

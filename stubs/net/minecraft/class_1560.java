// Stand-in for Minecraft 1.21.11 (not the game's code): EndermanEntity.
package net.minecraft;

public class class_1560 extends class_1308 {
    public class_1560(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): CreeperEntity, which records its ignition.
package net.minecraft;

public class class_1548 extends class_1308 {
    private boolean ignited;

    public class_1548(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_7004() {
        ignited = true;
    }

    public boolean isIgnited() {
        return ignited;
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): MobEntity.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    private boolean persistent;

    public void method_5971() {
        persistent = true;
    }

    public boolean isPersistent() {
        return persistent;
    }
}

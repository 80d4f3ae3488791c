// Stand-in for Minecraft 1.21.11 (not the game's code): MerchantEntity.
package net.minecraft;

public class class_3988 extends class_1296 {
    public class_3988(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}

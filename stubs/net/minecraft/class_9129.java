// Stand-in for Minecraft 1.21.11 (not the game's code): RegistryByteBuf, the registry-aware buffer.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] data) {
        super(data);
    }
}

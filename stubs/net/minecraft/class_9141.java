// Stand-in for Minecraft 1.21.11 (not the game's code): a packet decoder.
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}

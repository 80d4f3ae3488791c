// Stand-in for Minecraft 1.21.11 (not the game's code): a value-first packet encoder.
package net.minecraft;

@FunctionalInterface
public interface class_9143<B, V> {
    void encode(V value, B buf);
}

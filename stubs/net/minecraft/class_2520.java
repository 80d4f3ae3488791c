// Stand-in for Minecraft 1.21.11 (not the game's code): NbtElement.
package net.minecraft;

public interface class_2520 {
}

// Stand-in for Minecraft 1.21.11 (not the game's code): Potion.
package net.minecraft;

public record class_1842(String name) {
}

// Stand-in for Minecraft 1.21.11 (not the game's code): StatusEffect.
package net.minecraft;

public record class_1291(String name) {
}

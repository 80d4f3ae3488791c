// Stand-in for Minecraft 1.21.11 (not the game's code): SoundEvent.
package net.minecraft;

public record class_3414(String id) {
}

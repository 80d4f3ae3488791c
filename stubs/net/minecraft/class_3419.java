// Stand-in for Minecraft 1.21.11 (not the game's code): SoundCategory (players, hostile).
package net.minecraft;

public enum class_3419 {
    field_15248, field_15251
}

// Stand-in for Minecraft 1.21.11 (not the game's code): SpawnReason.
package net.minecraft;

public enum class_3730 {
    field_16461
}

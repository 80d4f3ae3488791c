// Stand-in for Minecraft 1.21.11 (not the game's code): Rarity.
package net.minecraft;

public enum class_1814 {
    field_8906, field_8907, field_8903, field_8904
}

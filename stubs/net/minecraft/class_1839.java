// Stand-in for Minecraft 1.21.11 (not the game's code): UseAction (none, eat).
package net.minecraft;

public enum class_1839 {
    field_8952, field_8950
}

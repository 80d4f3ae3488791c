// Stand-in for Minecraft 1.21.11 (not the game's code): Hand (main hand, off hand).
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}

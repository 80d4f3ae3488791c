// Stand-in for Minecraft 1.21.11 (not the game's code): ResourceType (client assets, server data).
package net.minecraft;

public enum class_3264 {
    field_14188, field_14190
}

// Stand-in for Minecraft 1.21.11 (not the game's code): ScreenHandlerType.
package net.minecraft;

public class class_3917<T extends class_1703> {
}

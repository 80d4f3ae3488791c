// Stand-in for Minecraft 1.21.11 (not the game's code): PotionContentsComponent.
package net.minecraft;

public record class_1844(class_6880<class_1842> potion) {
}

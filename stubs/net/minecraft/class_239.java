// Stand-in for Minecraft 1.21.11 (not the game's code): HitResult, what the crosshair points at.
package net.minecraft;

public abstract class class_239 {
    public class_239() {
    }
}

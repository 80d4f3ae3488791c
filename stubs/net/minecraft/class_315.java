// Stand-in for Minecraft 1.21.11 (not the game's code): GameOptions, only the hidden-HUD flag.
package net.minecraft;

public class class_315 {
    /** True while the HUD is hidden. */
    public boolean field_1842;
}

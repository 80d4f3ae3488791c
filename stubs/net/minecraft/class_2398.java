// Stand-in for Minecraft 1.21.11 (not the game's code): ParticleTypes, named here by their tokens.
package net.minecraft;

public final class class_2398 {
    public static final String field_11214 = "field_11214";
    public static final String field_11246 = "field_11246";

    private class_2398() {
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): StructureTags (strongholds).
package net.minecraft;

public final class class_7045 {
    public static final String field_37040 = "eye_of_ender_located";

    private class_7045() {
    }
}

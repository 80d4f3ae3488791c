// Stand-in for Minecraft 1.21.11 (not the game's code): Blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10081 = new class_2248("dragon_egg");
    public static final class_2248 field_10471 = new class_2248("end_stone");

    private class_2246() {
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): SoundEvents, named here by their tokens.
package net.minecraft;

public final class class_3417 {
    /**
     * Each sound's id here is its own field name, not a sound identifier as in Minecraft.
     */
    public static final class_3414 field_14633 = new class_3414("field_14633");
    public static final class_3414 field_14671 = new class_3414("field_14671");
    public static final class_3414 field_14879 = new class_3414("field_14879");
    public static final class_3414 field_14970 = new class_3414("field_14970");
    public static final class_3414 field_15057 = new class_3414("field_15057");
    public static final class_3414 field_15155 = new class_3414("field_15155");
    public static final class_3414 field_15231 = new class_3414("field_15231");
    public static final class_3414 field_19153 = new class_3414("field_19153");
    public static final class_3414 field_22265 = new class_3414("field_22265");
    public static final class_6880<class_3414> field_20614 = new class_6880<>(new class_3414("field_20614"));

    private class_3417() {
    }
}

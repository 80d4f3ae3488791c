// Stand-in for Minecraft 1.21.11 (not the game's code): Potions.
package net.minecraft;

public final class class_1847 {
    public static final class_6880<class_1842> field_8963 = of("healing");
    public static final class_6880<class_1842> field_8978 = of("strength");
    public static final class_6880<class_1842> field_8986 = of("regeneration");
    public static final class_6880<class_1842> field_8987 = of("fire_resistance");
    public static final class_6880<class_1842> field_8974 = of("slow_falling");
    public static final class_6880<class_1842> field_8968 = of("night_vision");
    public static final class_6880<class_1842> field_8979 = of("leaping");
    public static final class_6880<class_1842> field_8994 = of("water_breathing");
    public static final class_6880<class_1842> field_8997 = of("invisibility");
    public static final class_6880<class_1842> field_8982 = of("poison");

    private class_1847() {
    }

    private static class_6880<class_1842> of(String name) {
        // Holders are made directly in this stub rather than registered in the potion registry as
        // in Minecraft.
        return new class_6880<>(new class_1842(name));
    }
}

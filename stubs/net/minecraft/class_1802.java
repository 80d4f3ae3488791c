// Stand-in for Minecraft 1.21.11 (not the game's code): Items, the vanilla items that the mod and
// its trade offers name, registered in the item registry under minecraft ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8840 = register("dragon_egg");
    public static final class_1792 field_8183 = register("gold_ingot");

    private static final String[] OFFER_ITEMS = {
        "blaze_rod", "bone", "carrot", "cod", "egg", "emerald", "ender_pearl", "flint_and_steel",
        "gunpowder", "iron_ingot", "leather", "obsidian", "potion", "rotten_flesh", "slime_ball", "string",
        "wheat", "white_wool"
    };

    private class_1802() {
    }

    /** Called by the registries when they start, so every vanilla item is registered. */
    static void bootstrap() {
        for (String id : OFFER_ITEMS) {
            register(id);
        }
    }

    private static class_1792 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_1792 existing = class_7923.field_41178.method_63535(id);
        if (existing != null) {
            return existing;
        }
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}

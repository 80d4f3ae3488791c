// Stand-in for Minecraft 1.21.11 (not the game's code): EntityType. create gives the class the
// mod expects for each type.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> PLAYER = new class_1299<>("player", null);
    /**
     * With no factory, method_5883 gives null for items, unlike the game, which builds an item
     * entity.
     */
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", null);
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", class_1538::new);
    public static final class_1299<class_1560> field_6091 = new class_1299<>("enderman", class_1560::new);
    public static final class_1299<class_1510> field_6116 = new class_1299<>("ender_dragon", class_1510::new);
    public static final class_1299<class_1548> field_6046 = new class_1299<>("creeper", class_1548::new);
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", class_1642::new);
    public static final class_1299<class_1614> field_6125 = new class_1299<>("silverfish", class_1614::new);
    public static final class_1299<class_3988> field_6077 = new class_1299<>("villager", class_3988::new);
    /**
     * Villager and wandering trader both build a class_3988 here, where the game builds a separate
     * class for each.
     */
    public static final class_1299<class_3988> field_17713 = new class_1299<>("wandering_trader", class_3988::new);
    public static final class_1299<class_1308> field_6085 = mob("cow");
    public static final class_1299<class_1308> field_6093 = mob("pig");
    public static final class_1299<class_1308> field_6132 = mob("chicken");
    public static final class_1299<class_1308> field_6115 = mob("sheep");
    public static final class_1299<class_1308> field_20346 = mob("bee");
    public static final class_1299<class_1308> field_16281 = mob("cat");
    public static final class_1299<class_1308> field_6055 = mob("wolf");
    public static final class_1299<class_1308> field_6147 = mob("iron_golem");
    public static final class_1299<class_1308> field_6137 = mob("skeleton");
    public static final class_1299<class_1308> field_6079 = mob("spider");
    public static final class_1299<class_1308> field_6145 = mob("witch");
    public static final class_1299<class_1308> field_6069 = mob("slime");
    public static final class_1299<class_1308> field_6078 = mob("phantom");
    public static final class_1299<class_1308> field_6105 = mob("pillager");
    public static final class_1299<class_1308> field_22281 = mob("piglin");
    public static final class_1299<class_1308> field_6050 = mob("zombified_piglin");
    public static final class_1299<class_1308> field_23214 = mob("strider");
    public static final class_1299<class_1308> field_21973 = mob("hoglin");
    public static final class_1299<class_1308> field_6102 = mob("magma_cube");
    public static final class_1299<class_1308> field_6099 = mob("blaze");
    public static final class_1299<class_1308> field_6107 = mob("ghast");
    public static final class_1299<class_1308> field_6076 = mob("wither_skeleton");
    public static final class_1299<class_1308> field_6109 = mob("shulker");
    public static final class_1299<class_1308> field_6139 = mob("horse");
    public static final class_1299<class_1308> field_6067 = mob("donkey");
    public static final class_1299<class_1308> field_6057 = mob("mule");
    public static final class_1299<class_1308> field_6074 = mob("llama");
    public static final class_1299<class_1308> field_17714 = mob("trader_llama");
    public static final class_1299<class_1308> field_40116 = mob("camel");
    public static final class_1299<class_1308> field_30052 = mob("goat");
    public static final class_1299<class_1308> field_6140 = mob("rabbit");
    public static final class_1299<class_1308> field_17943 = mob("fox");
    public static final class_1299<class_1308> field_6113 = mob("turtle");
    public static final class_1299<class_1308> field_6087 = mob("dolphin");
    public static final class_1299<class_1308> field_28315 = mob("axolotl");
    public static final class_1299<class_1308> field_37419 = mob("frog");
    public static final class_1299<class_1308> field_38384 = mob("allay");
    public static final class_1299<class_1308> field_6108 = mob("bat");
    public static final class_1299<class_1308> field_6047 = mob("snow_golem");
    public static final class_1299<class_1308> field_42622 = mob("sniffer");
    public static final class_1299<class_1308> field_47754 = mob("armadillo");
    public static final class_1299<class_1308> field_6081 = mob("ocelot");
    public static final class_1299<class_1308> field_6042 = mob("polar_bear");
    public static final class_1299<class_1308> field_6146 = mob("panda");
    public static final class_1299<class_1308> field_6104 = mob("parrot");
    public static final class_1299<class_1308> field_6114 = mob("squid");
    public static final class_1299<class_1308> field_28402 = mob("glow_squid");
    public static final class_1299<class_1308> field_6070 = mob("cod");
    public static final class_1299<class_1308> field_6073 = mob("salmon");
    public static final class_1299<class_1308> field_6062 = mob("pufferfish");
    public static final class_1299<class_1308> field_6111 = mob("tropical_fish");
    /** A mob type that no trader list names. */
    public static final class_1299<class_1308> ARMOR_STAND = mob("armor_stand");

    private final String id;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String id, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    /**
     * Every type made here builds a plain class_1308, not the game's own class for that type, so a
     * cow, a wolf or a slime is no subclass of its own.
     */
    private static class_1299<class_1308> mob(String id) {
        return new class_1299<>(id, class_1308::new);
    }

    /**
     * This returns null only when the type has no factory and never checks feature flags, which
     * the game's create does before building.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.apply(this, world);
    }

    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}

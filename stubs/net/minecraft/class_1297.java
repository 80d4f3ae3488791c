// Stand-in for Minecraft 1.21.11 (not the game's code): Entity, a position in a world with an id,
// a name, a velocity and fire ticks.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    protected class_1937 world;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private class_243 velocity = new class_243(0, 0, 0);
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean sneaking;
    private int fireTicks;
    protected boolean alive = true;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_73183() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Pitch is ignored and not stored, unlike the game, which sets it.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
    }

    public void method_5725(class_2338 pos, float yaw, float pitch) {
        method_5808(pos.x() + 0.5, pos.y(), pos.z() + 0.5, yaw, pitch);
    }

    public void method_5859(double x, double y, double z) {
        setPosition(x, y, z);
    }

    /**
     * This is always a 0.6 by 1.8 box at the feet, whatever the type; the game sizes it from the
     * entity's dimensions.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** Gives the entity a known UUID, e.g. a player joining again. */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471("entity.minecraft." + type.id());
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public boolean method_5805() {
        return alive;
    }

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20));
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** The world's random, so a test can seed what an entity rolls. */
    public class_5819 method_59922() {
        // Every entity here shares its world's random, unlike the game, where each entity keeps
        // its own.
        return world.field_9229;
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): EntityHitResult, the crosshair is on an entity.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        this.entity = entity;
    }

    /** The entity that was hit. */
    public class_1297 method_17782() {
        return entity;
    }
}

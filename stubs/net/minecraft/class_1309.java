// Stand-in for Minecraft 1.21.11 (not the game's code): LivingEntity, with health and the status
// effects kept on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private float health = 20.0F;
    private final List<class_1293> effects = new ArrayList<>();

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    public boolean method_6092(class_1293 effect) {
        effects.removeIf(old -> old.effect().comp_349().equals(effect.effect().comp_349()));
        return effects.add(effect);
    }

    public List<class_1293> getStatusEffects() {
        return effects;
    }

    public class_1799 method_5998(class_1268 hand) {
        return class_1799.field_8037;
    }

    /** Death: the entity is no longer alive and AFTER_DEATH is fired. */
    public void die(Object damageSource) {
        alive = false;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, damageSource);
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): PlayerEntity, with its inventory,
// abilities, XP levels, item cooldowns, open screen handler, chat received and the item in use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    public int field_7520;
    public class_1703 field_7512;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final List<class_2561> chat = new ArrayList<>();
    private class_1268 activeHand;
    private int useTicksLeft;

    public class_1657(class_1937 world) {
        super(class_1299.PLAYER, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    /** Drops the stack at the player's feet as an item entity. */
    public class_1542 method_7328(class_1799 stack, boolean throwRandomly) {
        class_1542 entity = new class_1542(world, stack.copy());
        entity.setPosition(method_23317(), method_23318(), method_23321());
        stack.setCount(0);
        world.method_8649(entity);
        return entity;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message);
    }

    /** Every message this player received, in order. */
    public List<class_2561> chat() {
        return chat;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(inventory.selectedSlot) : inventory.method_5438(class_1661.OFF_HAND);
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /** Starts eating or drinking the stack in hand; it finishes after its use time. */
    public void setCurrentHand(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        activeHand = hand;
        useTicksLeft = stack.getItem().method_7881(stack, this);
    }

    public boolean isUsingItem() {
        return activeHand != null;
    }

    /** One game tick: cooldowns run down and an item in use counts down to its finish. */
    public void tick() {
        cooldowns.tick();
        if (activeHand != null && --useTicksLeft <= 0) {
            class_1268 hand = activeHand;
            activeHand = null;
            class_1799 stack = method_5998(hand);
            if (!stack.method_7960()) {
                stack.getItem().method_7861(stack, world, this);
            }
        }
    }
}

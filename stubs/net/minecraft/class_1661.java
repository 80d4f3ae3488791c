// Stand-in for Minecraft 1.21.11 (not the game's code): PlayerInventory, 36 main slots and the
// off hand. Inserting merges into stacks of the same item first, then fills empty slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND = 36;

    private final class_1799[] stacks = new class_1799[MAIN_SIZE + 1];
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** True when the whole stack went in; what does not fit stays in the given stack. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 slot = stacks[i];
            if (slot.canStackWith(stack) && slot.method_7947() < slot.getMaxCount()) {
                int moved = Math.min(stack.method_7947(), slot.getMaxCount() - slot.method_7947());
                slot.setCount(slot.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                class_1799 placed = stack.copy();
                placed.setCount(Math.min(stack.method_7947(), stack.getMaxCount()));
                stacks[i] = placed;
                stack.method_7934(placed.method_7947());
            }
        }
        return stack.method_7960();
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): Item, with its settings (class_1793).
package net.minecraft;

public class class_1792 {
    private final class_5321<class_1792> key;
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
        this.maxCount = settings.maxCount;
    }

    /** Using the item does nothing unless a subclass says otherwise. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public String method_7876() {
        class_2960 id = key.getValue();
        // Slashes in the id path stay as they are in this stub, while Minecraft turns them into
        // dots.
        return "item." + id.getNamespace() + "." + id.method_12832();
    }

    public class_2561 method_63680() {
        return class_2561.method_43471(method_7876());
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return key.getValue().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            // The rarity is ignored in this stub, while Minecraft's settings store it as the
            // item's rarity component.
            return this;
        }
    }
}

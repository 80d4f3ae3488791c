// Stand-in for Minecraft 1.21.11 (not the game's code): ScreenHandler.
package net.minecraft;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int syncId;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    /**
     * Returns a null type as is, unlike Minecraft, which throws.
     */
    public class_3917<?> getType() {
        return type;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);
}

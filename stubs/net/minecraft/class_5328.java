// Stand-in for Minecraft 1.21.11 (not the game's code): ItemUsage.
package net.minecraft;

public final class class_5328 {
    private class_5328() {
    }

    /** Starts using the held item; it finishes after its use time. */
    public static class_1269 method_29282(class_1937 world, class_1657 player, class_1268 hand) {
        player.setCurrentHand(hand);
        return class_1269.field_21466;
    }
}

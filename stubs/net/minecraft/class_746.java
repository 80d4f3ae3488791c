// Stand-in for Minecraft 1.21.11 (not the game's code): ClientPlayerEntity, the local client's
// copy of the player bound to one server player.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    public class_746(class_3222 serverPlayer) {
        super(null);
        this.serverPlayer = serverPlayer;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** Closes the open handler here and on the server. */
    public void closeHandledScreen() {
        if (field_7512 != null) {
            serverPlayer.closeHandledScreen(field_7512.syncId);
            field_7512 = null;
        }
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): ServerPlayNetworkHandler, the link from a
// server player to the local client bound to it (none for a player without a client).
package net.minecraft;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

public class class_3244 {
    private final class_3222 player;
    public class_310 client;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    /** Encodes the opening data; the client decodes it, builds its handler and its screen. */
    public <D> void openScreen(ExtendedScreenHandlerType<?, D> type, int syncId, Object data, class_2561 title) {
        if (client == null) {
            return;
        }
        class_9129 buf = new class_9129();
        @SuppressWarnings("unchecked") D typed = (D) data;
        type.getPacketCodec().encode(buf, typed);
        byte[] bytes = buf.toByteArray();
        client.execute(() -> {
            class_1661 inventory = client.field_1724.method_31548();
            class_1703 handler = type.create(syncId, inventory, type.getPacketCodec().decode(new class_9129(bytes)));
            client.method_1507(class_3929.create(handler, inventory, title));
            client.field_1724.field_7512 = handler;
        });
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): ServerPlayerEntity, a player on the
// server with its network handler, operator level and screen opening.
package net.minecraft;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final String name;
    public final class_3244 networkHandler = new class_3244(this);
    private int permissionLevel;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world);
        this.server = server;
        this.name = name;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** Moves the player into another world at a position. */
    public void teleport(class_3218 target, double x, double y, double z) {
        world.removeEntity(this);
        target.method_8649(this);
        setPosition(x, y, z);
    }

    /** Makes the handler, keeps it open here and sends the opening data to the bound client. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        int id = ++syncId;
        class_1703 handler = factory.createMenu(id, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        field_7512 = handler;
        if (factory instanceof ExtendedScreenHandlerFactory<?> extended && handler.getType() instanceof ExtendedScreenHandlerType<?, ?> type) {
            networkHandler.openScreen(type, handler.syncId, extended.getScreenOpeningData(this), factory.method_5476());
        }
        return OptionalInt.of(id);
    }

    /** The client closed the screen with this sync id. */
    public void closeHandledScreen(int closedSyncId) {
        if (field_7512 != null && field_7512.syncId == closedSyncId) {
            field_7512 = null;
        }
    }
}

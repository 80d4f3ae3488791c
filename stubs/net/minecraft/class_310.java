// Stand-in for Minecraft 1.21.11 (not the game's code): MinecraftClient, the one local client with
// its player, open screen, crosshair target, task queue and window size.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** Options, player, open screen, crosshair target and text renderer. */
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();

    public int width = 854;
    public int height = 480;
    public int mouseX;
    public int mouseY;

    private final Deque<Runnable> tasks = new ArrayDeque<>();

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Shows a screen (null closes). Leaving a handled screen for a different screen closes the
     * player's open handler.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 instanceof class_465<?> && screen != field_1755 && field_1724 != null) {
            field_1724.closeHandledScreen();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks in order, including any queued while running. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** Paints one frame: the HUD callbacks, then the open screen. */
    public class_332 render() {
        class_332 context = new class_332(width, height);
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0F);
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        }
        return context;
    }

    /** Forgets the screen (without closing its handler), player, crosshair target and tasks; shows the HUD. */
    public void reset() {
        field_1755 = null;
        field_1724 = null;
        field_1765 = null;
        tasks.clear();
        field_1690.field_1842 = false;
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): HandledScreen, a screen showing a screen
// handler inside a centred background panel.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** The handler, background width and height, panel x and y, and the inventory title's y. */
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25270 = 72;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    /** Centres the panel in the window. */
    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    /** Background, then the buttons, then the foreground drawn relative to the panel. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        int x = this.field_2776;
        int y = this.field_2800;
        context.translate(x, y);
        try {
            method_2388(context, mouseX, mouseY);
        } finally {
            context.translate(-x, -y);
        }
    }

    /** Draws the background, in window coordinates. */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** Draws the foreground relative to the panel's top-left corner; here the title at (8, 6). */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, getTitle(), 8, 6, 0xFF404040, false);
    }

    public T getScreenHandler() {
        return field_2797;
    }
}

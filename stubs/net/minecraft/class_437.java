// Stand-in for Minecraft 1.21.11 (not the game's code): Screen, a titled GUI screen holding buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final class_2561 title;
    private final List<class_4185> buttons = new ArrayList<>();

    /** The client, window width and height, and text renderer; set by init. */
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called when the screen is shown: stores the client and size, clears buttons, runs method_25426. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        buttons.clear();
        method_25426();
    }

    /** Sets up the screen's buttons; empty here. */
    protected void method_25426() {
    }

    /** Paints the screen; here the buttons, in the order they were added. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            button.render(context);
        }
    }

    /** Closes the screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Whether the game pauses while this screen is open. */
    public boolean method_25421() {
        return true;
    }

    /** Adds a button and returns it. */
    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    /** Removes every button. */
    protected void method_37067() {
        buttons.clear();
    }

    /** A copy of the current buttons. */
    public List<class_4185> buttons() {
        return List.copyOf(buttons);
    }

    public class_2561 getTitle() {
        return title;
    }

    /** Presses the first button whose label string equals label; false when there is none. */
    public boolean pressButton(String label) {
        for (class_4185 button : buttons) {
            if (button.getMessage().getString().equals(label)) {
                button.onPress();
                return true;
            }
        }
        return false;
    }
}

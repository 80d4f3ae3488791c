// Stand-in for Minecraft 1.21.11 (not the game's code): ButtonWidget, a labelled box that runs an
// action when pressed.
package net.minecraft;

public class class_4185 {
    private static final class_327 TEXT = new class_327();

    private final class_2561 message;
    private final class_4241 action;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_2561 message, class_4241 action, int x, int y, int width, int height) {
        this.message = message;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Starts a builder for a button with this label and action. */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public class_2561 getMessage() {
        return message;
    }

    /** Runs the button's action. */
    public void onPress() {
        action.onPress(this);
    }

    /** Paints the button: a bordered fill with its label centred. */
    public void render(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0xFF202020);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        int labelX = x + (width - TEXT.method_27525(message)) / 2;
        int labelY = y + (height - 8) / 2;
        context.method_51439(TEXT, message, labelX, labelY, 0xFFFFFFFF, true);
    }

    /** Builder: label and action first, then position and size. */
    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Sets position and size. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Builds the button. */
        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }

    /** The action run when a button is pressed. */
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}

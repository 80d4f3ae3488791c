// Stand-in for Minecraft 1.21.11 (not the game's code): OrderedText, one wrapped line of plain text.
package net.minecraft;

public final class class_5481 {
    private final String string;

    public class_5481(String string) {
        this.string = string;
    }

    public String string() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}

// Stand-in for Minecraft 1.21.11 (not the game's code): TextRenderer, fixed 6 px per character.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** Width of every character in pixels; class_332 paints with a font of about this advance. */
    public static final int CHAR_WIDTH = 6;

    /** Line height in pixels. */
    public final int field_2000 = 9;

    /** Width of a string in pixels. */
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** Width of a text's plain string in pixels. */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /**
     * Word-wraps the text's string to lines of at most maxWidth pixels. Line breaks in the text
     * start a new line; a word wider than maxWidth is split. Empty text gives no lines.
     */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        String value = text.getString();
        if (value.isEmpty()) {
            return lines;
        }
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String paragraph : value.split("\n", -1)) {
            StringBuilder current = new StringBuilder();
            boolean any = false;
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) {
                    continue;
                }
                if (current.length() > 0 && method_1727(current + " " + word) <= maxWidth) {
                    current.append(' ').append(word);
                    continue;
                }
                if (current.length() > 0) {
                    lines.add(new class_5481(current.toString()));
                    any = true;
                    current.setLength(0);
                }
                // Split a word that is too wide on its own into full-width pieces.
                while (word.codePointCount(0, word.length()) > maxChars) {
                    int cut = word.offsetByCodePoints(0, maxChars);
                    lines.add(new class_5481(word.substring(0, cut)));
                    any = true;
                    word = word.substring(cut);
                }
                current.append(word);
            }
            if (current.length() > 0 || !any) {
                lines.add(new class_5481(current.toString()));
            }
        }
        return lines;
    }
}

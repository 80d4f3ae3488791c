// Stand-in for Minecraft 1.21.11 (not the game's code): DrawContext, paints fills and text onto an
// image and records every text drawn.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    /** Monospaced font whose advance is about class_327.CHAR_WIDTH pixels. */
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    /** Distance from the top of a text row to the font's baseline. */
    private static final int BASELINE = 8;

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public class_332(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setFont(FONT);
    }

    /** Adds to the offset applied to every later fill and text; pass negatives to undo. */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /** Fills the rectangle between the two corners (end exclusive), blending by the colour's alpha. */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        int left = Math.min(x1, x2) + offsetX;
        int top = Math.min(y1, y2) + offsetY;
        int width = Math.abs(x2 - x1);
        int height = Math.abs(y2 - y1);
        if (width == 0 || height == 0) {
            return;
        }
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(left, top, width, height);
    }

    /** Draws a text's string with its top-left at (x, y); returns x plus the text's width. */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return drawString(renderer, text.getString(), x, y, color, shadow);
    }

    /** Draws one wrapped line with its top-left at (x, y); returns x plus the line's width. */
    public int method_51430(class_327 renderer, class_5481 line, int x, int y, int color, boolean shadow) {
        return drawString(renderer, line.string(), x, y, color, shadow);
    }

    /** Draws a tooltip box holding the lines, placed up and to the right of (x, y), kept on the image. */
    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        int textWidth = 0;
        for (class_2561 line : lines) {
            textWidth = Math.max(textWidth, renderer.method_27525(line));
        }
        int rowHeight = renderer.field_2000 + 1;
        int textHeight = lines.size() * rowHeight - 1;
        int left = x + 12;
        int top = y - 12;
        // Keep the box on the image (in untranslated coordinates).
        if (left + offsetX + textWidth + 4 > image.getWidth()) {
            left = x - 16 - textWidth;
        }
        left = Math.max(left, 4 - offsetX);
        top = Math.min(top, image.getHeight() - offsetY - textHeight - 4);
        top = Math.max(top, 4 - offsetY);
        method_25294(left - 4, top - 4, left + textWidth + 4, top + textHeight + 4, 0xF0100010);
        method_25294(left - 3, top - 3, left + textWidth + 3, top + textHeight + 3, 0xFF5000A0);
        method_25294(left - 2, top - 2, left + textWidth + 2, top + textHeight + 2, 0xF0100010);
        int lineY = top;
        for (class_2561 line : lines) {
            method_51439(renderer, line, left, lineY, 0xFFFFFFFF, true);
            lineY += rowHeight;
        }
    }

    /** Every string drawn so far, in order (tooltip lines included). */
    public List<String> texts() {
        return List.copyOf(texts);
    }

    public BufferedImage image() {
        return image;
    }

    public void savePng(Path file) {
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int drawString(class_327 renderer, String value, int x, int y, int color, boolean shadow) {
        texts.add(value);
        // A colour given without alpha is taken as opaque.
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        if (!value.isEmpty()) {
            if (shadow) {
                int darker = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);
                paintString(value, x + 1, y + 1, darker);
            }
            paintString(value, x, y, argb);
        }
        return x + renderer.method_1727(value);
    }

    /** Paints each character in its own 6 px cell so the picture matches class_327's widths. */
    private void paintString(String value, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        int cellX = x + offsetX;
        int baseline = y + offsetY + BASELINE;
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            int next = i + Character.charCount(codePoint);
            graphics.drawString(value.substring(i, next), cellX, baseline);
            cellX += class_327.CHAR_WIDTH;
            i = next;
        }
    }
}

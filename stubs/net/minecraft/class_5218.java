// Stand-in for Minecraft 1.21.11 (not the game's code): WorldSavePath (ROOT is the save folder).
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}

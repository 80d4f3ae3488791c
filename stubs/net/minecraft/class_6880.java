// Stand-in for Minecraft 1.21.11 (not the game's code): RegistryEntry, a holder of one value.
package net.minecraft;

public final class class_6880<T> {
    private final T value;

    public class_6880(T value) {
        this.value = value;
    }

    public T comp_349() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

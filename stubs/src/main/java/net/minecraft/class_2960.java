// Stand-in of Minecraft 1.21.1's Identifier (class_2960), for building and running without the game.
package net.minecraft;

/**
 * Holds the path alone; the namespace is always minecraft here.
 */
public class class_2960 {
    private final String path;

    public class_2960(String path) {
        this.path = path;
    }

    public String method_12832() {
        return path;
    }
}

// Stand-in of Minecraft 1.21.1's Item (class_1792), for building and running without the game.
package net.minecraft;

public class class_1792 {
    final class_2960 id;

    /**
     * The id's path, such as "diamond_sword" for minecraft:diamond_sword.
     */
    public class_1792(String path) {
        id = new class_2960(path);
    }
}

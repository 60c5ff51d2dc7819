// Stand-in of Minecraft 1.21.1's Registries (class_7923), for building and running without the game.
package net.minecraft;

public class class_7923 {
    /**
     * Gives each item the id that it was made with.
     */
    public static final class_7922<class_1792> field_41178 = item -> item.id;
}

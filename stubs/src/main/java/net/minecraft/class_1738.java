// Stand-in of Minecraft 1.21.1's ArmorItem (class_1738), for building and running without the game.
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(String path) {
        super(path);
    }
}

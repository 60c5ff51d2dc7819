// Stand-in of Minecraft 1.21.1's BlockItem (class_1747), for building and running without the game.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(String path) {
        super(path);
    }
}

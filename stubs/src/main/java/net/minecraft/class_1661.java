// Stand-in of Minecraft 1.21.1's PlayerInventory (class_1661), for building and running without the game.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = new class_2371<>(36, new class_1799(null, 0));
}

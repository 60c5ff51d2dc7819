// Stand-in of Minecraft 1.21.1's BlockPos (class_2338), for building and running without the game.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }
}

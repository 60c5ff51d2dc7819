// Stand-in of Minecraft 1.21.1's MathHelper (class_3532), for building and running without the game.
package net.minecraft;

public class class_3532 {
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

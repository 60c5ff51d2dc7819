// Stand-in of Minecraft 1.21.1's RenderLayer (class_1921), for building and running without the game.
package net.minecraft;

public abstract class class_1921 {
    private static final class_1921 LINES = new class_1921() {
    };

    public static class_1921 method_23594() {
        return LINES;
    }
}

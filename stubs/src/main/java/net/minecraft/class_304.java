// Stand-in of Minecraft 1.21.1's KeyBinding (class_304), for building and running without the game.
package net.minecraft;

public class class_304 {
    public boolean pressed;

    public boolean method_1434() {
        return pressed;
    }
}

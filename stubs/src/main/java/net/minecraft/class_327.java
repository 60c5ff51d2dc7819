// Stand-in of Minecraft 1.21.1's TextRenderer (class_327), for building and running without the game.
package net.minecraft;

public class class_327 {
    /**
     * A fixed-width font of 6 px a character.
     */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}

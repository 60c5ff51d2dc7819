// Stand-in of Minecraft 1.21.1's Window (class_1041), for building and running without the game.
package net.minecraft;

public class class_1041 {
    /**
     * There is no native window; every stand-in window has this handle.
     */
    public long method_4490() {
        return 1L;
    }
}

// Stand-in of Minecraft 1.21.1's InputUtil (class_3675), for building and running without the game.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    /**
     * The GLFW key codes held down, set in place of a keyboard.
     */
    public static final Set<Integer> heldKeys = new HashSet<>();

    public static boolean method_15987(long handle, int code) {
        // The handle is ignored; the game asks GLFW about that window.
        return heldKeys.contains(code);
    }
}

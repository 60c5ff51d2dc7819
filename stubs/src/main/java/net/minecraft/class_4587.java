// Stand-in of Minecraft 1.21.1's MatrixStack (class_4587), for building and running without the game.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Holds translations only, the one transform that CombatSense applies.
 */
public class class_4587 {
    private final Deque<class_243> translations = new ArrayDeque<>();

    public class_4587() {
        translations.push(new class_243(0.0D, 0.0D, 0.0D));
    }

    public void method_22903() {
        translations.push(translations.peek());
    }

    public void method_22909() {
        translations.pop();
    }

    public void method_22904(double x, double y, double z) {
        // Kept in doubles; the game casts translations to float, so tiny offsets can differ.
        translations.push(translations.pop().method_1019(new class_243(x, y, z)));
    }

    class_243 translation() {
        return translations.peek();
    }
}

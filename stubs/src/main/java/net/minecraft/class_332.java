// Stand-in of Minecraft 1.21.1's DrawContext (class_332), for building and running without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    /**
     * Each text drawn, as "(x, y) text".
     */
    public final List<String> texts = new ArrayList<>();
    /**
     * Each rectangle filled, as x1, y1, x2, y2, ARGB.
     */
    public final List<int[]> fills = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given, unlike the game, which swaps reversed corners before
        // filling.
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add("(" + x + ", " + y + ") " + text);
        return x + textRenderer.method_1727(text);
    }
}

// Stand-in of Minecraft 1.21.1's WorldRenderer (class_761), for building and running without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_761 {
    /**
     * Each box drawn, as its corners x1, y1, z1, x2, y2, z2 after the matrix's translation.
     */
    public static final List<double[]> boxes = new ArrayList<>();

    /**
     * Unlike the game, which draws the box's edges into vertices in the given colour, this stub
     * ignores vertices and colour and only records the corners.
     */
    public static void method_22980(class_4587 matrices, class_4588 vertices, double x1, double y1, double z1,
                                    double x2, double y2, double z2, float red, float green, float blue, float alpha) {
        class_243 first = matrices.translation().method_1019(new class_243(x1, y1, z1));
        class_243 second = matrices.translation().method_1019(new class_243(x2, y2, z2));
        boxes.add(new double[] {first.field_1352, first.field_1351, first.field_1350, second.field_1352, second.field_1351, second.field_1350});
    }
}

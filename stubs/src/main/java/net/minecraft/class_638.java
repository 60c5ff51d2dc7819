// Stand-in of Minecraft 1.21.1's ClientWorld (class_638), for building and running without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    /**
     * One biome for the whole world.
     */
    public class_6880<class_1959> biome;

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }
}

// Stand-in of Minecraft 1.21.1's World (class_1937), for building and running without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class class_1937 {
    public long timeOfDay;
    /**
     * Each sound played, as "id pitch p at (x, y, z)".
     */
    public final List<String> sounds = new ArrayList<>();

    public long method_8532() {
        return timeOfDay;
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        sounds.add(String.format(Locale.ROOT, "%s pitch %.2f at (%.2f, %.2f, %.2f)", sound.id, pitch, x, y, z));
    }
}

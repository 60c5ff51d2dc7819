// Stand-in of Minecraft 1.21.1's EntityAttributeInstance (class_1324), for building and running without the game.
package net.minecraft;

public class class_1324 {
    private final double value;

    public class_1324(double value) {
        this.value = value;
    }

    public double method_6194() {
        return value;
    }
}

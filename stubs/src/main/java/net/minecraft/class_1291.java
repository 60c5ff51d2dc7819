// Stand-in of Minecraft 1.21.1's StatusEffect (class_1291), for building and running without the game.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;

    public class_1291(class_4081 category) {
        this.category = category;
    }

    public class_4081 method_18792() {
        return category;
    }
}

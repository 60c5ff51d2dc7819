// Stand-in of Minecraft 1.21.1's MinecraftClient (class_310), for building and running without the game.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window = new class_1041();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_239 field_1765;
    public class_327 field_1772 = new class_327();

    /**
     * The game makes one client; here the newest one is the instance.
     */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}

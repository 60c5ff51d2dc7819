// Stand-in of Minecraft 1.21.1's DamageSource (class_1282), for building and running without the game.
package net.minecraft;

public class class_1282 {
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;

    public class_1282(class_1297 source, class_1297 attacker, class_243 position) {
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_1297 method_5526() {
        return source;
    }

    public class_243 method_5510() {
        // Gives null when no position was given, unlike the game, which falls back to the source
        // entity's position.
        return position;
    }
}

// Stand-in of Minecraft 1.21.1's StatusEffectInstance (class_1293), for building and running without the game.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final boolean showParticles;

    public class_1293(class_6880<class_1291> type, boolean showParticles) {
        this.type = type;
        this.showParticles = showParticles;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public boolean method_5581() {
        return showParticles;
    }
}

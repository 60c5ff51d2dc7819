// Stand-in of Minecraft 1.21.1's PlayerEntity (class_1657), for building and running without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    public double interactionRange = 3.0D;
    public float attackCooldownProgress = 1.0F;
    public final class_1661 inventory = new class_1661();
    /**
     * Each message sent, as "[action bar] text" or "[chat] text".
     */
    public final List<String> messages = new ArrayList<>();

    public double method_55755() {
        return interactionRange;
    }

    public float method_7261(float baseTime) {
        // baseTime is ignored; the game computes this from the ticks since the last attack.
        return attackCooldownProgress;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}

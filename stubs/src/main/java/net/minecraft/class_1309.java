// Stand-in of Minecraft 1.21.1's LivingEntity (class_1309), for building and running without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float health = 20.0F;
    public float absorption;
    public float maxHealth = 20.0F;
    public float maxAbsorption;
    public int armor;
    public class_1799 mainHand = new class_1799(null, 0);
    public class_1799 offHand = new class_1799(null, 0);
    public final List<class_1799> armorItems = new ArrayList<>();
    public final List<class_1293> effects = new ArrayList<>();
    public final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    public float handSwingProgress;
    public class_1309 lastAttacker;

    public float method_6032() {
        return health;
    }

    public float method_6067() {
        return absorption;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_52541() {
        return maxAbsorption;
    }

    public int method_6096() {
        return armor;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public Iterable<class_1799> method_5661() {
        return armorItems;
    }

    public Collection<class_1293> method_6026() {
        return effects;
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public float method_6055(float tickDelta) {
        // tickDelta is ignored, unlike the game, which interpolates from the previous tick's swing
        // progress.
        return handSwingProgress;
    }

    public class_1309 method_49107() {
        return lastAttacker;
    }
}

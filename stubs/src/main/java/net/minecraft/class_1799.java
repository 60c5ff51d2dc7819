// Stand-in of Minecraft 1.21.1's ItemStack (class_1799), for building and running without the game.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    public int count;
    public int maxDamage;
    public int damage;
    public boolean enchanted;

    /**
     * A null item makes the empty stack.
     */
    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        // Gives the stored item, possibly null, even for an empty stack, unlike the game, which
        // gives air there.
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public boolean method_7942() {
        return enchanted;
    }
}

// Stand-in of Minecraft 1.21.1's MobEntity (class_1308), for building and running without the game.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public class_1309 target;
    public boolean attacking;

    public class_1309 method_5968() {
        return target;
    }

    public boolean method_6510() {
        return attacking;
    }
}

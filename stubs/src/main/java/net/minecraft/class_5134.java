// Stand-in of Minecraft 1.21.1's EntityAttributes (class_5134), for building and running without the game.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23721 =
        new class_6880.class_6883<>(new class_5321<>(new class_2960("generic.attack_damage")), new class_1320());
}

// Stand-in of Minecraft 1.21.1's SoundEvents (class_3417), for building and running without the game.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15016 = new class_3414("entity.player.attack.crit");
    public static final class_6880.class_6883<class_3414> field_15204 =
        new class_6880.class_6883<>(new class_5321<>(new class_2960("block.note_block.hat")), new class_3414("block.note_block.hat"));
}

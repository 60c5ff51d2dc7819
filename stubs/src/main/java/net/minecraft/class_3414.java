// Stand-in of Minecraft 1.21.1's SoundEvent (class_3414), for building and running without the game.
package net.minecraft;

public class class_3414 {
    final String id;

    public class_3414(String id) {
        this.id = id;
    }
}

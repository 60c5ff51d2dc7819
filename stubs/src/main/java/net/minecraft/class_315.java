// Stand-in of Minecraft 1.21.1's GameOptions (class_315), for building and running without the game.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public class_304 field_1886 = new class_304();
}

// Stand-in of Minecraft 1.21.1's StatusEffectCategory (class_4081), for building and running without the game.
package net.minecraft;

public enum class_4081 {
    field_18271,
    field_18272
}

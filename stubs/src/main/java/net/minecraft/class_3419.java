// Stand-in of Minecraft 1.21.1's SoundCategory (class_3419), for building and running without the game.
package net.minecraft;

public enum class_3419 {
    field_15248
}

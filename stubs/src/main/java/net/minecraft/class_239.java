// Stand-in of Minecraft 1.21.1's HitResult (class_239), for building and running without the game.
package net.minecraft;

public abstract class class_239 {
}

// Stand-in of Minecraft 1.21.1's Screen (class_437), for building and running without the game.
package net.minecraft;

public abstract class class_437 {
}

// Stand-in of Minecraft 1.21.1's DefaultedRegistry (class_7922), for building and running without the game.
package net.minecraft;

/**
 * Declares nothing of its own, unlike the game's interface, which adds a default id.
 */
public interface class_7922<T> extends class_2378<T> {
}

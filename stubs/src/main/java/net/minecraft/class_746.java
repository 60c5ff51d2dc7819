// Stand-in of Minecraft 1.21.1's ClientPlayerEntity (class_746), for building and running without the game.
package net.minecraft;

/**
 * Empty here, unlike the game's client player class, which holds the client player's state.
 */
public class class_746 extends class_1657 {
}

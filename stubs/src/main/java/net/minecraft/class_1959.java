// Stand-in of Minecraft 1.21.1's Biome (class_1959), for building and running without the game.
package net.minecraft;

public class class_1959 {
}

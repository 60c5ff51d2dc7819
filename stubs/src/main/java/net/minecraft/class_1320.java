// Stand-in of Minecraft 1.21.1's EntityAttribute (class_1320), for building and running without the game.
package net.minecraft;

public class class_1320 {
}

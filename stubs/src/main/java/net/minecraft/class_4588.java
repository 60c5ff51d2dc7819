// Stand-in of Minecraft 1.21.1's VertexConsumer (class_4588), for building and running without the game.
package net.minecraft;

public interface class_4588 {
}

// Stand-in of Minecraft 1.21.1's VertexConsumerProvider (class_4597), for building and running without the game.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}

// Stand-in of Minecraft 1.21.1's Registry (class_2378), for building and running without the game.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T value);
}

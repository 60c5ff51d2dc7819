// Stand-in of Minecraft 1.21.1's RenderTickCounter (class_9779), for building and running without the game.
package net.minecraft;

/**
 * Gives only the tick delta, unlike the game's interface, which also gives frame durations.
 */
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}

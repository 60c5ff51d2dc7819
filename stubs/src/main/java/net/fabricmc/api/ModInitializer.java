// Stand-in of Fabric Loader's ModInitializer, for building and running without the game.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}

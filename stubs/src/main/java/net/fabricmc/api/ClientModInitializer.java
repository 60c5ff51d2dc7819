// Stand-in of Fabric Loader's ClientModInitializer, for building and running without the game.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

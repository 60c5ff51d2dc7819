// Stand-in of Fabric Loader's EnvType, for building and running without the game.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}

// Stand-in of Fabric API's WorldRenderEvents, for building and running without the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST =
        Event.create(listeners -> context -> listeners.forEach(listener -> listener.onLast(context)));

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}

// Stand-in of Fabric API's HudRenderCallback, for building and running without the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = Event.create(listeners -> (drawContext, tickCounter) ->
        listeners.forEach(listener -> listener.onHudRender(drawContext, tickCounter)));

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}

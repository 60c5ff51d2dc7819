/*
 * Client entry point that hooks one shared CombatState into client events. The state's
 * onClientTick runs at the end of each client tick, the HUD renderer reads that same instance on
 * each HUD render callback, and the reach ring draws on its own at the last world-render stage.
 */
package com.jallaro;

import com.jallaro.client.CombatHudRenderer;
import com.jallaro.client.CombatState;
import com.jallaro.client.ReachRingRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

@Environment(EnvType.CLIENT)
public class CombatSenseClient implements ClientModInitializer {
    /**
     * Public and static, so the tick handler and HUD renderer share one instance.
     */
    public static final CombatState STATE = new CombatState();
    private static final CombatHudRenderer HUD_RENDERER = new CombatHudRenderer(STATE);
    private static final ReachRingRenderer REACH_RING_RENDERER = new ReachRingRenderer();

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(STATE::onClientTick);
        HudRenderCallback.EVENT.register(HUD_RENDERER::onHudRender);
        WorldRenderEvents.LAST.register(REACH_RING_RENDERER::onWorldRenderLast);
    }
}

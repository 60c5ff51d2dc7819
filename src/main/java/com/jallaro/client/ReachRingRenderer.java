/*
 * Draws a flat green ring in the world around the player at the last world-render stage, with
 * radius player.method_55755(). The centre is blended between the previous and current tick
 * coordinates by the frame's partial tick. The circle is made of 48 segments, each passed to
 * class_761.method_22980 after a camera offset.
 */
package com.jallaro.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

@Environment(EnvType.CLIENT)
public final class ReachRingRenderer {
    private static final int SEGMENTS = 48;

    public void onWorldRenderLast(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;

        if (player == null || client.field_1690.field_1842) {
            return;
        }

        double radius = player.method_55755();
        float partialTick = context.tickCounter().method_60637(true);

        double px = class_3532.method_16436(partialTick, player.field_6014, player.method_23317());
        double py = class_3532.method_16436(partialTick, player.field_6036, player.method_23318());
        double pz = class_3532.method_16436(partialTick, player.field_5969, player.method_23321());
        double y = py + 0.02D;

        class_243 cam = context.camera().method_19326();
        class_4587 pose = context.matrixStack();

        pose.method_22903();
        // Subtracting the camera position lets world coordinates be passed as they are;
        // method_22903 pairs with method_22909 at the end, with no return between them.
        pose.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);

        class_4588 buffer = context.consumers().getBuffer(class_1921.method_23594());
        float r = 0.25f;
        float g = 0.85f;
        float b = 0.25f;
        float a = 0.75f;

        for (int i = 0; i < SEGMENTS; i++) {
            // 48 steps of 7.5 degrees, where each segment's end is the next one's start and a1
            // reaches 2π at i = 47. At radius 3 a segment spans about 0.39 blocks.
            double a0 = (Math.PI * 2.0D * i) / SEGMENTS;
            double a1 = (Math.PI * 2.0D * (i + 1)) / SEGMENTS;
            double x0 = px + Math.cos(a0) * radius;
            double z0 = pz + Math.sin(a0) * radius;
            double x1 = px + Math.cos(a1) * radius;
            double z1 = pz + Math.sin(a1) * radius;

            class_761.method_22980(
                pose,
                buffer,
                x0,
                y,
                z0,
                x1,
                y + 0.01D,
                z1,
                r,
                g,
                b,
                a
            );
        }

        pose.method_22909();
    }
}

/*
 * Finds the mod's entrypoints by regex in fabric.mod.json and runs them once per JVM, guarded by a
 * static flag, so every Host shares one mod and its CombatSenseClient.STATE. The constructor's
 * first tick runs while the client still has no player or world, and only then are this Host's
 * objects attached. step returns the live text list of a frame that stays readable through the
 * frame field until the next step.
 */
package com.jallaro.client;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1959;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_9779;

/**
 * Plays the game's part for the tests: loads the mod once from fabric.mod.json as Fabric Loader
 * does, then drives a client, a world and a player of the stand-ins through the events that the
 * mod registered, one 320x240 frame after each tick. A new Host first ticks with no world, which
 * leaves the world of the one before.
 */
final class Host {
    /**
     * Static so the initializers run once, however many Hosts are built.
     */
    private static boolean loaded;
    final class_310 client = new class_310();
    final class_638 world = new class_638();
    final class_746 player = new class_746();
    class_332 frame;

    Host() throws Exception {
        if (!loaded) {
            String metadata = new String(Host.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
            for (String entrypoint : List.of("main", "client")) {
                // Matches only a one-element list written as "main": ["a.b.C"], with one space
                // after the colon, and captures a.b.C. The result of find is not checked, so a
                // missing entry makes group(1) throw.
                Matcher matcher = Pattern.compile("\"" + entrypoint + "\": \\[\"([\\w.]+)\"]").matcher(metadata);
                matcher.find();
                Object initializer = Class.forName(matcher.group(1)).getConstructor().newInstance();
                // The main entrypoint is taken as a ModInitializer; anything else is cast to
                // ClientModInitializer.
                if (initializer instanceof ModInitializer main) {
                    main.onInitialize();
                } else {
                    ((ClientModInitializer) initializer).onInitializeClient();
                }
            }
            loaded = true;
        }
        // Keys left held by an earlier test are dropped before the first tick.
        class_3675.heldKeys.clear();
        // This tick comes before field_1724 and field_1687 are set, so the mod sees a client with
        // no world and drops the state of the previous Host's world.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        world.timeOfDay = 1000L;
        world.biome = new class_6880.class_6883<>(new class_5321<>(new class_2960("plains")), new class_1959());
        player.name = "Steve";
        player.world = world;
        player.pos = new class_243(0.5D, 64.0D, 0.5D);
        world.entities.add(player);
        client.field_1724 = player;
        client.field_1687 = world;
    }

    List<String> step() {
        class_761.boxes.clear();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        // The frame is 320 wide, so arc squares are judged against x 160.
        frame = new class_332(320, 240);
        class_9779 tickCounter = ignoreFreeze -> 1.0F;
        HudRenderCallback.EVENT.invoker().onHudRender(frame, tickCounter);
        // The camera sits 1.62 above the player's feet, which is why ring corners come out near y
        // -1.6.
        class_4184 camera = new class_4184(player.pos.method_1019(new class_243(0.0D, 1.62D, 0.0D)));
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext() {
            public class_4587 matrixStack() {
                return new class_4587();
            }

            public class_9779 tickCounter() {
                return tickCounter;
            }

            public class_4184 camera() {
                return camera;
            }

            public class_4597 consumers() {
                return layer -> new class_4588() {
                };
            }
        });
        // The live list of this frame; the frame field keeps it, so fills can also be checked
        // after the call.
        return frame.texts;
    }

    /**
     * Holds the keys for one tick, then releases them for one more.
     */
    void press(int... keys) {
        for (int key : keys) {
            class_3675.heldKeys.add(key);
        }
        step();
        class_3675.heldKeys.clear();
        step();
    }

    /**
     * A mob the given distance ahead of the player, who faces +z.
     */
    class_1308 mob(String name, double ahead) {
        class_1308 mob = new class_1308() {
        };
        mob.name = name;
        // Offset along +z only, so ahead is the straight distance; the mob neither targets nor
        // attacks until a test sets that.
        mob.pos = player.pos.method_1019(new class_243(0.0D, 0.0D, ahead));
        world.entities.add(mob);
        return mob;
    }
}

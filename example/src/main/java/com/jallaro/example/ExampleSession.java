/*
 * Drives the mod from a plain main method. Both initializers run first. A fixed script then
 * changes the shared client, world and player between steps, and each step plays ticks and frames
 * through the registered callbacks before printing the recorded texts, fills, sounds, messages and
 * ring segments. The three static objects are the only state that the script and the render
 * context share. Every printed result comes from callbacks the mod installed, and each output list
 * is cleared per tick or per step, so a printed block covers only its own step.
 */
package com.jallaro.example;

import com.jallaro.CombatSense;
import com.jallaro.CombatSenseClient;

import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1959;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import net.minecraft.class_4081;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part for CombatSense over the stand-ins in stubs/: loads the mod as Fabric
 * Loader does, sets up a client, a world and a player, and plays a short session only through the
 * events that the mod registered, one frame after each tick. After each step it prints what the
 * stand-ins recorded. It computes nothing of the mod's own.
 */
public final class ExampleSession {
    /**
     * The frame size also fixes the centre that step measures arc squares from: 427 / 2 = 213 and
     * 240 / 2 = 120 in integer division.
     */
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;
    /**
     * Shared by main, play and the render context, so the camera always follows PLAYER's current
     * position.
     */
    private static final class_310 CLIENT = new class_310();
    private static final class_638 WORLD = new class_638();
    private static final class_746 PLAYER = new class_746();

    public static void main(String[] args) {
        // Both initializers must run before the first step, because play reaches the mod only
        // through the events these calls register.
        new CombatSense().onInitialize();
        new CombatSenseClient().onInitializeClient();

        WORLD.timeOfDay = 12000L;
        WORLD.biome = new class_6880.class_6883<>(new class_5321<>(new class_2960("desert")), new class_1959());
        PLAYER.name = "Alex";
        PLAYER.world = WORLD;
        PLAYER.pos = new class_243(0.5D, 64.0D, 0.5D);
        // field_6014, field_6036 and field_5969 get the same x, y and z as pos, so they agree with
        // the position from the first tick on.
        PLAYER.field_6014 = 0.5D;
        PLAYER.field_6036 = 64.0D;
        PLAYER.field_5969 = 0.5D;
        PLAYER.armor = 10;
        PLAYER.inventory.field_7547.set(0, new class_1799(new class_1792("iron_sword"), 1));
        // Added to the world's entity list so that scans over the world's entities include the
        // player.
        WORLD.entities.add(PLAYER);
        CLIENT.field_1724 = PLAYER;
        CLIENT.field_1687 = WORLD;
        step("Joined a desert world at 12000 ticks, facing south", 1);

        // pressKeys holds a key for one printed tick and releases it for one unprinted tick, so
        // every later press of the same key is a fresh press.
        pressKeys("X pressed: training mode", GLFW.GLFW_KEY_X);
        pressKeys("G pressed: survival panel", GLFW.GLFW_KEY_G);
        // The panel toggles back only because pressKeys released G in between, so this press
        // counts as new.
        pressKeys("G pressed again", GLFW.GLFW_KEY_G);
        pressKeys("Ctrl+C pressed: HUD", GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_C);
        // While a screen is set, the held Ctrl+C toggles nothing; clearing the screen afterwards
        // lets the next press work again.
        CLIENT.field_1755 = new class_437() {
        };
        pressKeys("Chat open, Ctrl+C pressed: nothing toggles", GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_C);
        CLIENT.field_1755 = null;
        pressKeys("Chat closed, Ctrl+C pressed: HUD", GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_C);
        // Set for one step only and cleared afterwards, so the following steps draw again.
        CLIENT.field_1690.field_1842 = true;
        step("F1 hides the HUD", 1);
        CLIENT.field_1690.field_1842 = false;

        class_1308 zombie = new class_1308() {
        };
        zombie.name = "Zombie";
        // At z 3.0 against the player's 0.5, the zombie stands 2.5 blocks away along z.
        zombie.pos = new class_243(0.5D, 64.0D, 3.0D);
        zombie.mainHand = new class_1799(new class_1792("iron_sword"), 1);
        zombie.armorItems.add(new class_1799(new class_1738("chainmail_chestplate"), 1));
        zombie.attributes.put(class_5134.field_23721, new class_1324(6.0D));
        // Setting target to PLAYER makes the zombie count as hostile toward Alex.
        zombie.target = PLAYER;
        WORLD.entities.add(zombie);
        // field_1765 is what the mod reads as the entity under the crosshair, so from this step on
        // the target panel describes the zombie.
        CLIENT.field_1765 = new class_3966(zombie);
        step("An armed zombie 2.5 blocks ahead targets Alex, under the crosshair", 1);

        // Training mode was turned on by the X press, so this press counts as one swing made
        // before the cooldown was full.
        PLAYER.attackCooldownProgress = 0.5F;
        CLIENT.field_1690.field_1886.pressed = true;
        step("Attack key pressed at half cooldown", 1);
        // Releasing the key, refilling the cooldown and clearing the hit result leave the next
        // step with no swing and no target.
        CLIENT.field_1690.field_1886.pressed = false;
        PLAYER.attackCooldownProgress = 1.0F;
        CLIENT.field_1765 = null;
        step("Attack key released, crosshair off the zombie", 1);

        // The game calls onDamaged here, and the mixin hands the hit over with this same call.
        CombatSenseClient.STATE.onPlayerDamaged(PLAYER, new class_1282(null, null, PLAYER.pos.method_1019(new class_243(4.0D, 0.0D, 0.0D))));
        // Added to pos, the hit's origin lies 4 blocks east of Alex at the same height, so the arc
        // squares land left of centre and their average dx comes out negative.
        step("An arrow from the left (east, facing south) hits Alex", 1);
        // Within 24 frames of a hit, JobsTest finds only one fill left, so by the end of these
        // ticks the arc has faded.
        step("24 ticks later", 24);

        PLAYER.inventory.field_7547.set(1, new class_1799(class_1802.field_33400, 3));
        PLAYER.inventory.field_7547.set(2, new class_1799(class_1802.field_8477, 1));
        // pos is set before the step, so the tick that first sees the new stacks records them at Y
        // 12.
        PLAYER.pos = new class_243(0.5D, 12.0D, 0.5D);
        step("Picked up 3 raw iron and 1 diamond at Y 12", 1);

        // Health 6, airborne with field_6017 at 12, nearly spent boots and an effect each raise
        // their own warning in the step below, and the low health also starts the alert sound.
        PLAYER.health = 6.0F;
        PLAYER.onGround = false;
        PLAYER.field_6017 = 12.0F;
        class_1799 boots = new class_1799(new class_1738("iron_boots"), 1);
        // 180 of 195 used leaves 15, about 7.7 percent of the boots' durability.
        boots.maxDamage = 195;
        boots.damage = 180;
        PLAYER.armorItems.add(boots);
        PLAYER.effects.add(new class_1293(new class_6880.class_6883<>(new class_5321<>(new class_2960("regeneration")),
            new class_1291(class_4081.field_18271)), true));
        step("Down to 6 health, falling 12 blocks, boots nearly worn out, under regeneration", 1);
        // The alert sound waits 50 ticks between plays: the 49 ticks after the first alert stay
        // silent, and the one tick that follows plays it again.
        step("Still falling, 49 ticks later", 49);
        step("One tick more: 50 ticks after the last alert", 1);
        // Restored here so that later steps are free of these warnings and alerts.
        PLAYER.health = 20.0F;
        PLAYER.onGround = true;
        PLAYER.field_6017 = 0.0F;

        // A null biome makes the mod's tick throw; the failure is logged once and the script keeps
        // running.
        WORLD.biome = null;
        step("A broken world without biome data: the tick throws", 1);
        step("It throws again: logged only once", 1);
        // With biome data back, the next tick completes normally again.
        WORLD.biome = new class_6880.class_6883<>(new class_5321<>(new class_2960("plains")), new class_1959());
        step("Biome data back: the game went on", 1);

        // An offset of -4 on x puts the origin west of Alex, so this arc lands right of centre.
        CombatSenseClient.STATE.onPlayerDamaged(PLAYER, new class_1282(null, null, PLAYER.pos.method_1019(new class_243(-4.0D, 0.0D, 0.0D))));
        step("An arrow from the right (west) hits Alex", 1);
        // With no player or world, the next tick finds no world and drops what the mod kept for
        // the old one.
        CLIENT.field_1724 = null;
        CLIENT.field_1687 = null;
        step("Left the world", 1);
        // The same PLAYER and WORLD objects come back, but only what the mod keeps across worlds
        // survives the empty tick before.
        CLIENT.field_1724 = PLAYER;
        CLIENT.field_1687 = WORLD;
        step("Back in the world: toggles, training stats and ore totals carried over", 1);
    }

    /**
     * Adds each key to the held set and plays one printed tick, then clears the set and plays one
     * unprinted tick so the release is seen before the next press.
     */
    private static void pressKeys(String title, int... keys) {
        for (int key : keys) {
            class_3675.heldKeys.add(key);
        }
        step(title, 1);
        class_3675.heldKeys.clear();
        play(1);
    }

    /**
     * Plays the given number of ticks, each followed by a frame, and returns the last frame.
     */
    private static class_332 play(int ticks) {
        // Stays null when ticks is 0, so callers must pass at least 1 or step fails on
        // frame.texts.
        class_332 frame = null;
        for (int i = 0; i < ticks; i++) {
            // Cleared at the start of every tick, so after the loop boxes holds only the last
            // frame's ring.
            class_761.boxes.clear();
            // The tick runs before the frame, so each frame draws the state that tick just
            // produced.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
            // A fresh frame per tick means the returned one holds only the last tick's drawing.
            frame = new class_332(WIDTH, HEIGHT);
            HudRenderCallback.EVENT.invoker().onHudRender(frame, tickCounter());
            WorldRenderEvents.LAST.invoker().onLast(worldRenderContext());
        }
        return frame;
    }

    /**
     * Plays the given number of ticks and prints what the stand-ins recorded.
     */
    private static void step(String title, int ticks) {
        class_332 frame = play(ticks);
        System.out.println("== " + title);
        frame.texts.forEach(text -> System.out.println("  hud " + text));
        int arcSquares = 0;
        long dx = 0;
        long dy = 0;
        for (int[] fill : frame.fills) {
            // A fill holds x1, y1, x2, y2, so fill[2] - fill[0] is its width, and only fills
            // exactly 2 pixels wide count as arc squares.
            if (fill[2] - fill[0] == 2) {
                arcSquares++;
                // Offsets run from each square's top-left corner to the centre (213, 120), are
                // summed, and are then divided, with long division truncating toward zero.
                dx += fill[0] - WIDTH / 2;
                dy += fill[1] - HEIGHT / 2;
            }
        }
        System.out.println("  fills: " + frame.fills.size() + (arcSquares == 0 ? "" : String.format(Locale.ROOT,
            " (%d arc squares, on average at dx %d, dy %d from the screen centre)", arcSquares, dx / arcSquares, dy / arcSquares)));
        WORLD.sounds.forEach(sound -> System.out.println("  sound " + sound));
        // Sounds and messages build up across ticks, so they are cleared after printing to keep
        // each step's output its own.
        WORLD.sounds.clear();
        PLAYER.messages.forEach(message -> System.out.println("  message " + message));
        PLAYER.messages.clear();
        if (!class_761.boxes.isEmpty()) {
            // The first box's x and z are camera-relative and the camera sits straight above the
            // feet, so hypot(x, z) is the ring's radius; a box starting at (4.5, y, 0) gives 4.5.
            double[] first = class_761.boxes.get(0);
            System.out.printf(Locale.ROOT, "  reach ring: %d segments, radius %.2f around the camera's x and z%n",
                class_761.boxes.size(), Math.hypot(first[0], first[2]));
        }
    }

    private static class_9779 tickCounter() {
        // The lambda ignores its argument and always returns 1.0F.
        return ignoreFreeze -> 1.0F;
    }

    /**
     * The camera sits at the player's eyes, so the ring's corners, camera-relative, give its radius.
     */
    private static WorldRenderContext worldRenderContext() {
        return new WorldRenderContext() {
            @Override
            public class_4587 matrixStack() {
                return new class_4587();
            }

            @Override
            public class_9779 tickCounter() {
                return ExampleSession.tickCounter();
            }

            @Override
            public class_4184 camera() {
                // Built on each call from PLAYER.pos plus 1.62 on y, so it tracks every change the
                // script makes to the position.
                return new class_4184(PLAYER.pos.method_1019(new class_243(0.0D, 1.62D, 0.0D)));
            }

            @Override
            public class_4597 consumers() {
                // Every layer gets an empty class_4588, so whatever the mod sends to it is
                // discarded.
                return layer -> new class_4588() {
                };
            }
        };
    }
}

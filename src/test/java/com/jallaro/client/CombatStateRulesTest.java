/*
 * Each test builds its own CombatState and calls onClientTick directly, so only that state is
 * driven, and results are read back through its getters. The Host still loads the mod and supplies
 * the client, world and player. Held keys live in a static set on class_3675, which a new Host
 * clears, so each test starts with nothing held. The cases pin values on both sides of a rule's
 * edge, such as 27 and 28 slots for clutter.
 */
package com.jallaro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallaro.client.CombatState.DamageDirection;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.class_1308;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The rules that the jobs rest on, each on a CombatState of its own over the host's stand-in game.
 */
class CombatStateRulesTest {
    @Test
    void damageDirectionSortsSourcesAroundTheHeading() {
        class_746 player = new class_746();
        // Offsets are relative to the player; with the default look, +z sorts as ahead (UP) and +x
        // as LEFT.
        Function<class_243, DamageDirection> from = relative -> DamageDirection.from(relative, player);
        assertEquals(DamageDirection.UP, from.apply(new class_243(0.0D, 0.0D, 5.0D)));
        assertEquals(DamageDirection.DOWN, from.apply(new class_243(0.0D, 0.0D, -5.0D)));
        assertEquals(DamageDirection.LEFT, from.apply(new class_243(5.0D, 0.0D, 0.0D)));
        assertEquals(DamageDirection.RIGHT, from.apply(new class_243(-5.0D, 0.0D, 0.0D)));
        assertEquals(DamageDirection.UP_LEFT, from.apply(new class_243(5.0D, 0.0D, 5.0D)));
        assertEquals(DamageDirection.DOWN_RIGHT, from.apply(new class_243(-5.0D, 0.0D, -5.0D)));
        assertEquals(DamageDirection.UP, from.apply(new class_243(0.0D, 1.0D, -1.0D)));
        // Looking straight down changes the heading, so the same +x source that sorted LEFT now
        // sorts as DOWN.
        player.look = new class_243(0.0D, -1.0D, 0.0D);
        assertEquals(DamageDirection.DOWN, from.apply(new class_243(5.0D, 0.0D, 0.0D)));
    }

    @Test
    void advantageTurnsAtPlusAndMinusOnePointFive() throws Exception {
        Host host = new Host();
        class_1308 target = host.mob("Zombie", 2.0D);
        host.client.field_1765 = new class_3966(target);
        CombatState state = new CombatState();
        // A target at 15 against the player's unchanged health pushes the score past +1.5 to
        // ADVANTAGE.
        target.health = 15.0F;
        state.onClientTick(host.client);
        assertEquals(CombatState.AdvantageLevel.ADVANTAGE, state.getAdvantageLevel());
        target.health = 20.0F;
        // With health equal again, the offhand item on the target alone drops the score past -1.5
        // to HIGH_RISK, and the same item on the player brings it back to EVEN.
        target.offHand = new class_1799(class_1802.field_8288, 1);
        state.onClientTick(host.client);
        assertEquals(CombatState.AdvantageLevel.HIGH_RISK, state.getAdvantageLevel());
        host.player.offHand = new class_1799(class_1802.field_8288, 1);
        state.onClientTick(host.client);
        assertEquals(CombatState.AdvantageLevel.EVEN, state.getAdvantageLevel());
    }

    @Test
    void armorAndWeaponTiersFollowTheItemIds() throws Exception {
        Host host = new Host();
        class_1308 target = host.mob("Skeleton", 2.0D);
        host.client.field_1765 = new class_3966(target);
        CombatState state = new CombatState();
        target.armorItems.add(new class_1799(new class_1738("leather_boots"), 1));
        target.armorItems.add(new class_1799(new class_1738("diamond_helmet"), 1));
        // A class_1747 is not a class_1738, so this block adds nothing; from the leather and
        // diamond pieces the tier reads Diamond, not the lowest piece.
        target.armorItems.add(new class_1799(new class_1747("netherite_block"), 1));
        // Map.of iterates in no fixed order, but each case sets mainHand afresh, so the order
        // cannot change a result.
        Map<String, String> weapons = Map.of("netherite_axe", "Netherite", "diamond_sword", "Diamond", "iron_axe", "Iron",
            "golden_sword", "Basic", "stone_axe", "Basic", "mace", "Netherite", "trident", "Diamond", "bow", "Basic", "stick", "Utility");
        for (Map.Entry<String, String> weapon : weapons.entrySet()) {
            target.mainHand = new class_1799(new class_1792(weapon.getKey()), 1);
            state.onClientTick(host.client);
            assertEquals(weapon.getValue(), state.getTargetSnapshot().weaponTier().label(), weapon.getKey());
        }
        assertEquals("Diamond", state.getTargetSnapshot().armorTier().label());

        class_746 rival = new class_746();
        rival.armorItems.add(new class_1799(new class_1738("turtle_helmet"), 1));
        host.client.field_1765 = new class_3966(rival);
        state.onClientTick(host.client);
        assertEquals(List.of("Mixed", "None"), List.of(state.getTargetSnapshot().armorTier().label(), state.getTargetSnapshot().weaponTier().label()));
    }

    @Test
    void rhythmHintJudgesTheGapsBetweenSwings() throws Exception {
        // Two swings make one gap, too few to judge. Gaps of 20, 200 and 420 ms fall in the fast,
        // good and slow bands, and a cooldown of 0.5 replaces the good verdict at 200 ms with the
        // cooldown hint.
        assertEquals("Rhythm: collecting...", rhythmAfterSwings(2, 200L, 1.0F));
        assertEquals("Rhythm: too fast", rhythmAfterSwings(3, 20L, 1.0F));
        assertEquals("Rhythm: good", rhythmAfterSwings(3, 200L, 1.0F));
        assertEquals("Rhythm: too slow", rhythmAfterSwings(3, 420L, 1.0F));
        assertEquals("Rhythm: wait for full cooldown", rhythmAfterSwings(3, 200L, 0.5F));
    }

    @Test
    void oneTickOfOreGainsIsOneEvent() throws Exception {
        Host host = new Host();
        CombatState state = new CombatState();
        host.player.inventory.field_7547.set(0, new class_1799(class_1802.field_8713, 2));
        state.onClientTick(host.client);
        // The first tick's gain of 2 is one event at Y 64.
        assertEquals(List.of(2, "coal", 64), List.of(state.getOresCollectedSession(), state.getDominantOre(), state.getAverageOreY()));

        host.player.pos = new class_243(0.5D, 10.0D, 0.5D);
        // Slot 0 falling from 2 to 1 subtracts nothing, and the 10 dirt are not ore, so the total
        // grows by 3 + 1 to 6.
        host.player.inventory.field_7547.set(0, new class_1799(class_1802.field_8713, 1));
        host.player.inventory.field_7547.set(1, new class_1799(class_1802.field_33402, 3));
        host.player.inventory.field_7547.set(2, new class_1799(class_1802.field_8759, 1));
        host.player.inventory.field_7547.set(3, new class_1799(new class_1747("dirt"), 10));
        state.onClientTick(host.client);
        // The second tick sees the same inventory and adds no event. The average is per event, not
        // per item: (64 + 10) / 2 = 37, where weighting by item would give 168 / 6 = 28.
        state.onClientTick(host.client);
        assertEquals(List.of(6, "gold", 37), List.of(state.getOresCollectedSession(), state.getDominantOre(), state.getAverageOreY()));
    }

    @Test
    void clutterAndDaylightHintsTurnAtTheirEdges() throws Exception {
        Host host = new Host();
        CombatState state = new CombatState();
        // The slots are never emptied between cases, so the TreeMap's ascending order is needed:
        // 27, then 28, then 33 slots get filled, and a larger case run first would spoil a smaller
        // one.
        Map<Integer, String> clutter = new TreeMap<>(Map.of(27, "Clutter: ok (27/36) blocks-heavy", 28, "Clutter: high (28/36) blocks-heavy",
            33, "Clutter: critical (33/36) blocks-heavy"));
        for (Map.Entry<Integer, String> edge : clutter.entrySet()) {
            for (int slot = 0; slot < edge.getKey(); slot++) {
                host.player.inventory.field_7547.set(slot, new class_1799(new class_1747("dirt"), 1));
            }
            state.onClientTick(host.client);
            assertEquals(edge.getValue(), state.getClutterHint());
        }
        for (int slot = 0; slot < 33; slot++) {
            // Sixteen sticks and sixteen class_1747 dirt tie at 16, which reads misc-heavy. Slot
            // 32 gets a stack with a null item, which does not count, so 32 of 36 slots are used.
            class_1792 item = slot < 16 ? new class_1792("stick") : slot < 32 ? new class_1747("dirt") : null;
            host.player.inventory.field_7547.set(slot, new class_1799(item, 1));
        }
        state.onClientTick(host.client);
        assertEquals("Clutter: high (32/36) misc-heavy", state.getClutterHint());

        // Night begins at 13000 and day at 24000, at 20 ticks a second. 12999 is one tick, 0.05 s,
        // short of night and truncates to 0s; 13000 leaves 11000 ticks, 550 s, until day; 36000
        // wraps to 12000, which is 1000 ticks or 50 s before night.
        Map<Long, String> daylight = Map.of(12999L, "Night in: 0s", 13000L, "Day in: 550s", 36000L, "Night in: 50s");
        for (Map.Entry<Long, String> edge : daylight.entrySet()) {
            host.world.timeOfDay = edge.getKey();
            state.onClientTick(host.client);
            assertEquals(edge.getValue(), state.getDaylightHint());
        }
    }

    @Test
    void togglesFireOnARisingEdgeAndRearmBehindAScreen() throws Exception {
        Host host = new Host();
        CombatState state = new CombatState();
        // G and C are held over two ticks: the panel toggles once on the rising edge, and C
        // without Ctrl leaves the HUD on.
        class_3675.heldKeys.add(GLFW.GLFW_KEY_G);
        class_3675.heldKeys.add(GLFW.GLFW_KEY_C);
        state.onClientTick(host.client);
        state.onClientTick(host.client);
        assertFalse(state.isSurvivalPanelEnabled());
        assertTrue(state.isHudEnabled());
        // With a screen open the held keys do nothing; once it closes, the still-held G counts as
        // a new press, and Right Ctrl with C toggles the HUD.
        host.client.field_1755 = new class_437() {
        };
        state.onClientTick(host.client);
        assertFalse(state.isSurvivalPanelEnabled());
        host.client.field_1755 = null;
        class_3675.heldKeys.add(GLFW.GLFW_KEY_RIGHT_CONTROL);
        state.onClientTick(host.client);
        assertTrue(state.isSurvivalPanelEnabled());
        assertFalse(state.isHudEnabled());
    }

    @Test
    void alertSoundWaitsFiftyTicksBetweenPlays() throws Exception {
        Host host = new Host();
        CombatState state = new CombatState();
        // Health 8 is low enough to alert: the first tick plays the sound, the next 49 stay
        // silent, and tick 51 plays it again 50 ticks later.
        host.player.health = 8.0F;
        for (int tick = 0; tick < 50; tick++) {
            state.onClientTick(host.client);
        }
        assertEquals(1, host.world.sounds.size());
        state.onClientTick(host.client);
        assertEquals(2, host.world.sounds.size());
    }

    /**
     * Turns training on with X, then swings the given number of times at the given gap and
     * cooldown, with no target.
     */
    private static String rhythmAfterSwings(int swings, long gapMillis, float cooldown) throws Exception {
        Host host = new Host();
        CombatState state = new CombatState();
        // X toggles training on its press tick; clearing the keys before the swings stops X from
        // being seen as still held.
        class_3675.heldKeys.add(GLFW.GLFW_KEY_X);
        state.onClientTick(host.client);
        class_3675.heldKeys.clear();
        host.player.attackCooldownProgress = cooldown;
        for (int swing = 0; swing < swings; swing++) {
            // The rhythm is measured in wall-clock time, so the sleep sets the gap, not the tick
            // count, and the first swing has no gap to wait for.
            Thread.sleep(swing == 0 ? 0L : gapMillis);
            host.client.field_1690.field_1886.pressed = true;
            state.onClientTick(host.client);
            host.client.field_1690.field_1886.pressed = false;
            // The release tick is needed so the next press is a new edge, because holding the key
            // counts as only one swing.
            state.onClientTick(host.client);
        }
        return state.getRhythmHint();
    }
}

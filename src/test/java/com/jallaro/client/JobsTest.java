package com.jallaro.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallaro.CombatSenseClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_3966;
import net.minecraft.class_4081;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_761;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * One test a job of ../shared/jobs.md, each driven as the game drives the mod.
 */
class JobsTest {
    @Test
    void loadingJoinsTheTickHandlerTheHudAndTheReachRing() throws Exception {
        Host host = new Host();
        host.player.health = 4.0F;
        // Health 4 alone puts Low health first at (8, 8), and a non-empty box list shows that the
        // world-render callback ran too.
        assertEquals("(8, 8) Low health", host.step().get(0));
        assertFalse(class_761.boxes.isEmpty());
    }

    @Test
    void awarenessWarningsStackDownFromTheTopLeft() throws Exception {
        Host host = new Host();
        host.player.health = 6.0F;
        host.player.onGround = false;
        host.player.field_6017 = 12.0F;
        class_1799 boots = new class_1799(new class_1738("iron_boots"), 1);
        boots.maxDamage = 100;
        boots.damage = 85;
        host.player.armorItems.add(boots);
        host.player.effects.add(effect(class_4081.field_18271, true));
        host.player.effects.add(effect(class_4081.field_18272, false));
        // Z2, Z9, Z12 and Z17 target the player and Z5 attacks, yet Aggro mobs reads 3 and only
        // Z2, Z5 and Z9 are listed, so Z12 and Z17 are left out.
        for (int ahead : new int[] {2, 9, 12, 17}) {
            host.mob("Z" + ahead, ahead).target = host.player;
        }
        host.mob("Z5", 5.0D).attacking = true;
        host.mob("Cow", 3.0D);
        class_746 spectator = new class_746();
        spectator.spectator = true;
        // The spectator and the Cow, which neither targets nor attacks, count toward neither list.
        host.world.entities.add(spectator);
        host.client.field_1765 = new class_3966(host.world.entities.get(1));

        // entities.get(1) is Z2 because the player was added first; each warning line sits 11 px
        // below the one before, from (8, 8) down to (8, 107).
        assertEquals(List.of("(8, 8) Low health", "(8, 19) Armor durability low", "(8, 30) Crit window open",
            "(8, 41) Danger distance", "(8, 52) Lethal fall risk", "(8, 63) Aggro mobs: 3", "(8, 74) Effects B/H: 1/0",
            "(8, 85) Threat Mob: Z2 (2.0m)", "(8, 96) Threat Mob: Z5 (5.0m)", "(8, 107) Threat Mob: Z9 (9.0m)"),
            host.step().subList(0, 10));
        assertEquals(List.of("entity.player.attack.crit pitch 0.70 at (0.50, 64.00, 0.50)"), host.world.sounds);
    }

    @Test
    void aHitFromTheLeftDrawsAFadingArcOnTheLeftAndPingsLow() throws Exception {
        Host host = new Host();
        // Facing +z, east (+x) is on the left. The mixin hands the hit over with this same call.
        CombatSenseClient.STATE.onPlayerDamaged(host.player, new class_1282(null, null, host.player.pos.method_1019(new class_243(4.0D, 0.0D, 0.0D))));
        host.step();
        // Arc squares are the fills 2 px wide; all of them lie at or left of x 160, the centre of
        // the 320 px frame, and some lie well left of it.
        List<int[]> arc = host.frame.fills.stream().filter(fill -> fill[2] - fill[0] == 2).toList();
        assertEquals(1092, arc.size());
        assertTrue(arc.stream().allMatch(fill -> fill[0] <= 160) && arc.stream().anyMatch(fill -> fill[0] < 140));
        assertEquals(List.of("block.note_block.hat pitch 0.85 at (2.00, 64.00, 0.50)"), host.world.sounds);
        // After 24 frames in all, only one fill is left, so the arc has faded within that time.
        for (int tick = 1; tick < 24; tick++) {
            host.step();
        }
        assertEquals(1, host.frame.fills.size());
    }

    @Test
    void targetPanelDescribesTheEntityUnderTheCrosshair() throws Exception {
        Host host = new Host();
        class_1308 zombie = host.mob("Zombie", 4.0D);
        zombie.health = 10.0F;
        zombie.absorption = 2.0F;
        zombie.mainHand = new class_1799(new class_1792("diamond_sword"), 1);
        zombie.offHand = new class_1799(class_1802.field_8255, 1);
        host.client.field_1765 = new class_3966(zombie);

        // The first six texts are the survival panel, drawn before the target panel. HP adds
        // absorption to health, 10 + 2 = 12.0, and at 4.0 blocks the zombie reads as out of reach.
        assertEquals(List.of("(138, 14) Mob: Zombie", "(138, 25) HP: 12.0 / 20.0", "(138, 36) Armor: None", "(138, 47) Weapon: Diamond",
            "(138, 58) Atk: 1.0", "(138, 69) Enemy CD: Ready (100%)", "(138, 80) Reach: OUT", "(138, 91) Totem: no | Shield: yes",
            "(138, 102) Glow: no", "(138, 113) Armor break risk: no | FX B/H: 0/0", "(246, 124) Even Match"),
            host.step().subList(6, 17));
        // The background reaches 4 px below the label's 9 px text.
        assertArrayEquals(new int[] {132, 8, 312, 137, 0x99111111}, host.frame.fills.get(host.frame.fills.size() - 1));
    }

    @Test
    void trainingModeCountsSwingsOnTheAttackKey() throws Exception {
        Host host = new Host();
        // Holding attack for two ticks at half cooldown counts one early swing with no target; the
        // press at the zombie 4 blocks off counts as the second swing, and Misses and Range each
        // read 1.
        host.press(GLFW.GLFW_KEY_X);
        host.player.attackCooldownProgress = 0.5F;
        host.client.field_1690.field_1886.pressed = true;
        host.step();
        host.step();
        host.client.field_1690.field_1886.pressed = false;
        host.step();
        host.player.attackCooldownProgress = 1.0F;
        host.client.field_1765 = new class_3966(host.mob("Zombie", 4.0D));
        host.client.field_1690.field_1886.pressed = true;
        List<String> texts = host.step();
        assertEquals(List.of("(148, 148) Training Mode", "(148, 159) Swings: 2 | Early: 1", "(148, 170) Misses: 1 | Range: 1",
            "(148, 181) Rhythm: collecting..."), texts.subList(texts.size() - 4, texts.size()));

        host.client.field_1690.field_1886.pressed = false;
        // Pressing X again turns training off, and each toggle also sends an action-bar message,
        // which the player collects.
        host.press(GLFW.GLFW_KEY_X);
        assertFalse(host.frame.texts.contains("(148, 148) Training Mode"));
        assertEquals(List.of("[action bar] CombatSense Training: ON", "[action bar] CombatSense Training: OFF"), host.player.messages);
    }

    @Test
    void survivalPanelTracksOresAndTogglesOnG() throws Exception {
        Host host = new Host();
        // The ore total carries over from earlier tests, so it is read first and the panel is
        // expected to show it plus 3.
        int before = CombatSenseClient.STATE.getOresCollectedSession();
        host.player.inventory.field_7547.set(0, new class_1799(class_1802.field_8477, 2));
        host.player.inventory.field_7547.set(1, new class_1799(class_1802.field_8713, 1));
        // Time 1000 leaves 13000 - 1000 = 12000 ticks, 600 s, until night.
        assertEquals(List.of("(14, 149) Survival", "(14, 160) Ores: " + (before + 3) + " | dominant: diamond | avgY: 64",
            "(14, 171) Safe fall <= 23 blocks", "(14, 182) Night in: 600s", "(14, 193) Clutter: ok (2/36) misc-heavy",
            "(14, 204) Biome: plains | use daylight to expand and return before night"), host.step());

        host.press(GLFW.GLFW_KEY_G);
        // With the survival panel off and nothing to warn about, the frame draws no text at all.
        assertTrue(host.frame.texts.isEmpty());
        host.press(GLFW.GLFW_KEY_G);
        assertEquals("(14, 149) Survival", host.frame.texts.get(0));
        assertEquals(List.of("[action bar] CombatSense Survival: OFF", "[action bar] CombatSense Survival: ON"), host.player.messages);
    }

    @Test
    void ctrlCAndF1HideThePanelsAndNoKeyTogglesBehindAScreen() throws Exception {
        Host host = new Host();
        host.player.health = 4.0F;
        // Ctrl+C hides every panel, so even Low health disappears.
        host.press(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_C);
        assertTrue(host.frame.texts.isEmpty());
        host.client.field_1755 = new class_437() {
        };
        // Behind a screen none of C, X or G toggles, so the texts stay empty.
        host.press(GLFW.GLFW_KEY_RIGHT_CONTROL, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_G);
        assertTrue(host.frame.texts.isEmpty());
        host.client.field_1755 = null;
        host.press(GLFW.GLFW_KEY_RIGHT_CONTROL, GLFW.GLFW_KEY_C);
        assertEquals("(8, 8) Low health", host.frame.texts.get(0));
        assertEquals(List.of("[action bar] CombatSense HUD: OFF", "[action bar] CombatSense HUD: ON"), host.player.messages);

        // The flag in field_1842 hides both the texts and the reach ring.
        host.client.field_1690.field_1842 = true;
        assertTrue(host.step().isEmpty());
        assertTrue(class_761.boxes.isEmpty());
    }

    @Test
    void reachRingCirclesThePlayerAtTheInteractionRange() throws Exception {
        Host host = new Host();
        host.player.interactionRange = 4.5D;
        host.step();
        assertEquals(48, class_761.boxes.size());
        // Each of the 48 segments spans 2π/48, and a box holds its start and end corners,
        // camera-relative; with the camera at 1.62, a y of -1.6 to -1.59 puts the ring about 0.02
        // above the feet.
        double step = Math.PI * 2.0D / 48.0D;
        assertArrayEquals(new double[] {4.5D, -1.6D, 0.0D, 4.5D * Math.cos(step), -1.59D, 4.5D * Math.sin(step)}, class_761.boxes.get(0), 1.0E-9D);
        // The last segment ends back at angle 0, which closes the ring at (4.5, 0).
        assertArrayEquals(new double[] {4.5D, -1.59D, 0.0D}, Arrays.copyOfRange(class_761.boxes.get(47), 3, 6), 1.0E-9D);
    }

    @Test
    void leavingAWorldClearsItsStateButKeepsTogglesAndTotals() throws Exception {
        Host host = new Host();
        // G turns the survival panel off; the next Host's world shows it still off.
        host.press(GLFW.GLFW_KEY_G);
        host.player.inventory.field_7547.set(0, new class_1799(class_1802.field_8687, 5));
        host.player.health = 4.0F;
        CombatSenseClient.STATE.onPlayerDamaged(host.player, new class_1282(null, null, new class_243(0.5D, 64.0D, -4.0D)));
        host.step();
        int ores = CombatSenseClient.STATE.getOresCollectedSession();
        CombatState.TrainingStats stats = CombatSenseClient.STATE.getTrainingStats();

        // The new Host's first tick has no world, so the hit arc is gone and only Low health
        // shows, with one fresh alert sound in the new world; the ore total and the training stats
        // stay unchanged.
        Host next = new Host();
        next.player.health = 4.0F;
        assertEquals(List.of("(8, 8) Low health"), next.step());
        assertEquals(0, next.frame.fills.size());
        assertEquals(1, next.world.sounds.size());
        next.press(GLFW.GLFW_KEY_G);
        assertTrue(next.frame.texts.contains("(14, 160) Ores: " + ores + " | dominant: emerald | avgY: 64"));
        assertEquals(stats, CombatSenseClient.STATE.getTrainingStats());
    }

    @Test
    void aFailingTickOrFrameIsLoggedOnceAndTheGameGoesOn() throws Exception {
        Host host = new Host();
        host.world.biome = null;
        host.client.field_1772 = null;
        // System.err is swapped for a buffer around the two steps, and the finally block always
        // restores it.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            host.step();
            host.step();
        } finally {
            System.setErr(err);
        }
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is how often
        // the phrase appears: each failure is logged once, though both steps failed.
        assertEquals(1, log.toString().split("tick processing failed", -1).length - 1);
        assertEquals(1, log.toString().split("HUD render failed", -1).length - 1);

        // A biome entry whose second value is null still lets the panel name the biome.
        host.world.biome = new class_6880.class_6883<>(new class_5321<>(new class_2960("desert")), null);
        host.client.field_1772 = new class_327();
        assertTrue(host.step().contains("(14, 204) Biome: desert | carry extra food and water-ready supplies"));
    }

    /**
     * Every effect shares one id; only the category and the particle flag differ.
     */
    private static class_1293 effect(class_4081 category, boolean particles) {
        return new class_1293(new class_6880.class_6883<>(new class_5321<>(new class_2960("effect")), new class_1291(category)), particles);
    }
}

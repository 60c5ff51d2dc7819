/*
 * Draws the combat HUD overlay from a shared CombatState, reading its getters on each render call.
 * onHudRender returns early when there is no client.field_1724, when field_1690.field_1842 is set,
 * or when the state reports the HUD disabled. Otherwise it draws, in order: a red damage-direction
 * arc around the screen centre, a stacked warning list at the top left, an optional survival panel
 * at the bottom left, a target panel at the top right and a training panel at the bottom right.
 * Any Throwable thrown while drawing is caught, so the rest of that frame is skipped.
 */
package com.jallaro.client;

import com.jallaro.CombatSense;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class CombatHudRenderer {
    private final CombatState state;
    /**
     * Set after the first caught failure and never cleared, so only the first Throwable is logged
     * for the life of this renderer; later failures still skip their frame but stay silent.
     */
    private boolean renderErrorLogged;

    public CombatHudRenderer(CombatState state) {
        this.state = state;
    }

    public void onHudRender(class_332 guiGraphics, class_9779 deltaTracker) {
        try {
            class_310 client = class_310.method_1551();
            // Both panel methods that take client.field_1724 would have nothing to pass without
            // it.
            if (client.field_1724 == null || client.field_1690.field_1842 || !state.isHudEnabled()) {
                return;
            }

            renderDamageDirection(guiGraphics);
            renderAwarenessHud(guiGraphics, client.field_1724);
            if (state.isSurvivalPanelEnabled()) {
                renderSurvivalPanel(guiGraphics, client.field_1724);
            }
            renderTargetPanel(guiGraphics);
            renderTrainingPanel(guiGraphics);
        } catch (Throwable t) {
            // A failure part-way through leaves the rest of this frame undrawn; the next
            // onHudRender call starts over from the arc.
            if (!renderErrorLogged) {
                CombatSense.LOGGER.error("CombatSense: HUD render failed; skipping frame.", t);
                renderErrorLogged = true;
            }
        }
    }

    /**
     * Two concentric half-rings around the screen centre face direction.angleDegrees(). Their
     * opacity scales with getDamageDirectionTicks against DAMAGE_INDICATOR_TICKS, and NONE draws
     * nothing.
     */
    private void renderDamageDirection(class_332 guiGraphics) {
        CombatState.DamageDirection direction = state.getDamageDirection();
        if (direction == CombatState.DamageDirection.NONE) {
            return;
        }

        int centerX = guiGraphics.method_51421() / 2;
        int centerY = guiGraphics.method_51443() / 2;
        // The tick count is cast to float before dividing, so the ratio keeps its fraction. Half
        // of DAMAGE_INDICATOR_TICKS gives 35 + 0.5 * 95 = 82.5, truncated to 82. Zero ticks give
        // 35 and a full count gives 130, the same limits passed to method_15340.
        int alpha = class_3532.method_15340((int) (35.0f + ((float) state.getDamageDirectionTicks() / CombatState.DAMAGE_INDICATOR_TICKS) * 95.0f), 35, 130);
        // Alpha fills the top byte over a fixed RGB: 82 gives 0x52FF2A2A here, and half of it (41)
        // gives 0x29A00000 for the glow.
        int arcColor = (alpha << 24) | 0xFF2A2A;
        int glowColor = ((alpha / 2) << 24) | 0xA00000;

        // The glow goes first so the bright arc lies over it; its radii 24..30 reach one step past
        // the bright arc's 25..29 on each side.
        drawDirectionalDamageArc(guiGraphics, centerX, centerY, direction.angleDegrees(), 24, 30, 180, glowColor);
        drawDirectionalDamageArc(guiGraphics, centerX, centerY, direction.angleDegrees(), 25, 29, 180, arcColor);
    }

    private void drawDirectionalDamageArc(
        class_332 guiGraphics,
        int centerX,
        int centerY,
        int directionDeg,
        int innerRadius,
        int outerRadius,
        int arcWidthDeg,
        int color
    ) {
        // Steps 2 degrees from directionDeg - halfArc to directionDeg + halfArc inclusive, filling
        // every integer radius at each angle. A 180-degree arc gives 91 angles, so radii 25..29
        // make 455 fills. Cosine offsets x and sine offsets y, so 0 degrees points along +x.
        int halfArc = arcWidthDeg / 2;
        for (int deg = directionDeg - halfArc; deg <= directionDeg + halfArc; deg += 2) {
            double rad = Math.toRadians(deg);
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);

            for (int radius = innerRadius; radius <= outerRadius; radius++) {
                int x = centerX + (int) Math.round(cos * radius);
                int y = centerY + (int) Math.round(sin * radius);
                // Each fill spans (x, y) to (x + 2, y + 2), which covers the roughly 1 px spacing
                // between 2-degree steps at radius 29 (29 * 2π/180 ≈ 1.01).
                guiGraphics.method_25294(x, y, x + 2, y + 2, color);
            }
        }
    }

    /**
     * Warnings are gathered in a fixed order, then drawn top-down from (8, 8), 11 px apart, all in
     * 0xFFFF7755. The mob count line and the effects line appear only when their counts are above
     * zero.
     */
    private void renderAwarenessHud(class_332 guiGraphics, class_1657 player) {
        int x = 8;
        int y = 8;
        int line = 11;

        List<String> warnings = new ArrayList<>();
        if (state.isLowHealthWarning()) {
            warnings.add("Low health");
        }
        if (state.isLowArmorWarning()) {
            warnings.add("Armor durability low");
        }
        if (state.isCritOpportunity()) {
            warnings.add("Crit window open");
        }
        if (state.isDangerDistance()) {
            warnings.add("Danger distance");
        }
        if (state.isLethalFallWarning()) {
            warnings.add("Lethal fall risk");
        }
        if (state.getAggroMobCount() > 0) {
            warnings.add("Aggro mobs: " + state.getAggroMobCount());
        }
        if (state.getSelfBeneficialEffects() > 0 || state.getSelfHarmfulEffects() > 0) {
            warnings.add("Effects B/H: " + state.getSelfBeneficialEffects() + "/" + state.getSelfHarmfulEffects());
        }
        for (CombatState.ThreatInfo threat : state.getNearbyThreats()) {
            // One line per entry from getNearbyThreats, with distance rounded to one decimal: 3.46
            // prints as "(3.5m)".
            warnings.add(String.format("Threat %s: %s (%.1fm)", threat.type(), threat.name(), threat.distance()));
        }

        for (String warning : warnings) {
            guiGraphics.method_51433(class_310.method_1551().field_1772, warning, x, y, 0xFFFF7755, false);
            y += line;
        }
    }

    /**
     * The 220x88 backdrop starts 96 px above the screen bottom, so its bottom edge sits 8 px up;
     * on a 240 px tall screen it spans y 144 to 232. Six rows start 5 px inside and step 11 px,
     * the last at y + 60.
     */
    private void renderSurvivalPanel(class_332 guiGraphics, class_746 player) {
        int x = 8;
        int y = guiGraphics.method_51443() - 96;
        int width = 220;
        int height = 88;
        int line = 11;

        guiGraphics.method_25294(x, y, x + width, y + height, 0x99111111);
        int tx = x + 6;
        int ty = y + 5;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Survival", tx, ty, 0xFF9FD8FF, false);
        ty += line;
        guiGraphics.method_51433(
            class_310.method_1551().field_1772,
            "Ores: " + state.getOresCollectedSession() + " | dominant: " + state.getDominantOre() + " | avgY: " + state.getAverageOreY(),
            tx,
            ty,
            0xFFD5D5D5,
            false
        );
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Safe fall <= " + state.getSafeFallEstimateBlocks() + " blocks", tx, ty, 0xFFD5D5D5, false);
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, state.getDaylightHint(), tx, ty, 0xFFD5D5D5, false);
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, state.getClutterHint(), tx, ty, 0xFFD5D5D5, false);
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, state.getBiomeTip(), tx, ty, 0xFFD5D5D5, false);
    }

    /**
     * Nothing is drawn when getTargetSnapshot returns null. x = screen width - 188 keeps an 8 px
     * right margin: a 427 px wide screen puts the panel at x 239..419.
     */
    private void renderTargetPanel(class_332 guiGraphics) {
        CombatState.TargetSnapshot target = state.getTargetSnapshot();
        if (target == null) {
            return;
        }

        int width = 180;
        int height = 129;
        int x = guiGraphics.method_51421() - width - 8;
        int y = 8;
        int line = 11;

        guiGraphics.method_25294(x, y, x + width, y + height, 0x99111111);

        int textX = x + 6;
        int textY = y + 6;
        guiGraphics.method_51433(class_310.method_1551().field_1772, target.type() + ": " + target.name(), textX, textY, 0xFFFFFFFF, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, String.format("HP: %.1f / %.1f", target.hp(), target.maxHp()), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Armor: " + target.armorTier().label(), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Weapon: " + target.weaponTier().label(), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, String.format("Atk: %.1f", target.attackDamage()), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        // cooldownApprox is scaled by 100 and printed with no decimals, with %% as a literal
        // percent sign: 0.375 prints as "(38%)".
        guiGraphics.method_51433(class_310.method_1551().field_1772, String.format("Enemy CD: %s (%.0f%%)", target.cooldownHint(), target.cooldownApprox() * 100.0f), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, state.isTargetInReach() ? "Reach: IN" : "Reach: OUT", textX, textY, state.isTargetInReach() ? 0xFF6BEA76 : 0xFFFF7A7A, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Totem: " + flag(target.hasTotem()) + " | Shield: " + flag(target.hasShield()), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Glow: " + flag(target.enchantedGlow()), textX, textY, 0xFFD5D5D5, false);
        textY += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Armor break risk: " + flag(target.armorBreakSoon()) + " | FX B/H: " + target.beneficialEffects() + "/" + target.harmfulEffects(), textX, textY, 0xFFD5D5D5, false);

        String advantage = state.getAdvantageLevel().label();
        int advantageColor = state.getAdvantageLevel().color();
        // The label is right-aligned 6 px inside the panel edge by subtracting its measured text
        // width. Its 9 px text ends 4 px above the panel bottom, one line below the ten text rows,
        // whose last row starts at y+105.
        guiGraphics.method_51433(
            class_310.method_1551().field_1772,
            advantage,
            x + width - 6 - class_310.method_1551().field_1772.method_1727(advantage),
            y + height - 13,
            advantageColor,
            false
        );
    }

    /**
     * Drawn only while training mode is on. The 170x61 panel keeps 8 px from the right edge and
     * its bottom 36 px above the screen bottom, holding four rows from y + 5 to y + 38.
     */
    private void renderTrainingPanel(class_332 guiGraphics) {
        if (!state.isTrainingModeEnabled()) {
            return;
        }

        CombatState.TrainingStats stats = state.getTrainingStats();
        int width = 170;
        int height = 61;
        int x = guiGraphics.method_51421() - width - 8;
        int y = guiGraphics.method_51443() - height - 36;
        int line = 11;

        guiGraphics.method_25294(x, y, x + width, y + height, 0x99111111);
        int tx = x + 6;
        int ty = y + 5;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Training Mode", tx, ty, 0xFFE2C044, false);
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Swings: " + stats.swings() + " | Early: " + stats.earlySwings(), tx, ty, 0xFFD5D5D5, false);
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, "Misses: " + stats.misses() + " | Range: " + stats.rangeMistakes(), tx, ty, 0xFFD5D5D5, false);
        ty += line;
        guiGraphics.method_51433(class_310.method_1551().field_1772, state.getRhythmHint(), tx, ty, 0xFFD5D5D5, false);
    }

    private static String flag(boolean value) {
        return value ? "yes" : "no";
    }
}

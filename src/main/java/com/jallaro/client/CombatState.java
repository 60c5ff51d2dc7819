/*
 * Keeps the client-side combat and survival readouts that a HUD reads through getters, recomputing
 * nearly all of them once per client tick in onClientTick. onPlayerDamaged is a separate entry
 * point: it stores a hit direction and plays a ping, and the tick loop counts that direction down
 * until it clears. Edge-triggered key checks flip the HUD, training and survival flags. Session
 * tallies (training stats, ore counts) and the toggle flags survive reset(); only per-tick
 * readouts are cleared when no player or world exists. One mutable instance holds everything, and
 * nothing here synchronizes access to it.
 */
package com.jallaro.client;

import com.jallaro.CombatSense;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class CombatState {
	/**
	 * getDamageDirection reports the stored direction only while this many ticks remain.
	 */
	static final int DAMAGE_INDICATOR_TICKS = 24; // 1.2 seconds
	/**
	 * At 20 ticks per second, this spaces warning sounds at least 2.5 seconds apart.
	 */
	private static final int ALERT_SOUND_COOLDOWN_TICKS = 50;
	/**
	 * Compared against squared distances so no square root is needed; 16 * 16 = 256.
	 */
	private static final double AGGRO_SCAN_RADIUS_SQR = 256.0; // 16 blocks

	private DamageDirection damageDirection = DamageDirection.NONE;
	/**
	 * Counts down once per tick in onClientTickSafe; zero means no active indicator.
	 */
	private int damageDirectionTicks;
	/**
	 * Null whenever the crosshair is not on a living entity; dependent flags treat null as "no
	 * target".
	 */
	private TargetSnapshot targetSnapshot;
	private AdvantageLevel advantageLevel = AdvantageLevel.EVEN;
	private TrainingStats trainingStats = new TrainingStats();
	private boolean trainingModeEnabled = false;

	private boolean lowHealthWarning;
	private boolean lowArmorWarning;
	private boolean critOpportunity;
	private boolean dangerDistance;
	private boolean lethalFallWarning;
	private int aggroMobCount;
	private int alertSoundCooldown;

	/**
	 * Each *LastTick flag holds last tick's key state so a toggle or swing fires only on the press
	 * transition, not while the key is held.
	 */
	private boolean attackPressedLastTick;
	private boolean ctrlCComboPressedLastTick;
	private boolean xTogglePressedLastTick;
	private boolean gTogglePressedLastTick;
	private boolean hudEnabled = true;
	private boolean survivalPanelEnabled = true;
	/**
	 * Set after the first caught failure so later failures are not logged again; ticks keep
	 * running.
	 */
	private boolean tickErrorLogged;

	/**
	 * Ring buffer of the last 8 swing timestamps in milliseconds; the index is the next slot to
	 * overwrite and the count saturates at the array length.
	 */
	private final long[] recentSwingTimes = new long[8];
	private int recentSwingIndex;
	private int recentSwingCount;
	private String rhythmHint = "Rhythm: n/a";
	private List<ThreatInfo> nearbyThreats = List.of();
	private int selfBeneficialEffects;
	private int selfHarmfulEffects;
	private boolean targetInReach;
	private double targetReachRange;

	/**
	 * Per-item totals from the previous tick, diffed against the current tick to detect ore gains.
	 */
	private final Map<class_1792, Integer> prevInventoryCounts = new HashMap<>();
	private int oresCollectedSession;
	/**
	 * Number of ticks that had any ore gain, paired with the summed player Y at those ticks for
	 * getAverageOreY.
	 */
	private int oreCollectionEvents;
	private int oreYTotal;
	private String dominantOre = "none";
	private String biomeTip = "Biome tip: n/a";
	private int inventoryUsedSlots;
	private String clutterHint = "Clutter: n/a";
	private String daylightHint = "Daylight: n/a";
	private int safeFallEstimateBlocks;

	/**
	 * Catching Throwable keeps one bad tick from propagating into the client's tick loop; fields
	 * may be left partly updated for that tick.
	 */
	public void onClientTick(class_310 client) {
		try {
			onClientTickSafe(client);
		} catch (Throwable t) {
			if (!tickErrorLogged) {
				CombatSense.LOGGER.error("CombatSense: tick processing failed; disabling HUD update for safety.", t);
				tickErrorLogged = true;
			}
		}
	}

	/**
	 * Order matters: the target snapshot is resolved before the distance, advantage and reach
	 * flags that read it, and training stats run last so they see this tick's snapshot.
	 */
	private void onClientTickSafe(class_310 client) {
		class_746 player = client.field_1724;
		// Without a player or world, reset() clears per-tick state; toggles, training stats and
		// ore tallies are kept.
		if (player == null || client.field_1687 == null) {
			reset();
			return;
		}

		handleHudToggle(client);
		handleTrainingToggle(client);
		handleSurvivalToggle(client, player);

		// The counter reaches zero 24 ticks after the last hit, and the direction then returns to
		// NONE.
		if (damageDirectionTicks > 0) {
			damageDirectionTicks--;
			if (damageDirectionTicks == 0) {
				damageDirection = DamageDirection.NONE;
			}
		}

		// Effective HP adds the two values; for example 6 + 2 = 8 already raises the low-health
		// warning.
		float ownEffectiveHp = player.method_6032() + player.method_6067();
		lowHealthWarning = ownEffectiveHp <= 8.0F;
		lowArmorWarning = hasLowArmorDurability(player);
		critOpportunity = isCritOpportunity(player);
		// Airborne and field_6017 above effective HP plus 3; with 10 effective HP the warning
		// needs a value above 13.
		lethalFallWarning = !player.method_24828()
			&& player.field_6017 > (ownEffectiveHp + 3.0F);
		aggroMobCount = countAggroMobs(client, player);

		targetSnapshot = resolveTargetSnapshot(client, player);
		// 3.2 is the same distance that training mode counts as a range mistake.
		dangerDistance = targetSnapshot != null && targetSnapshot.distance() <= 3.2D;
		advantageLevel = targetSnapshot == null
			? AdvantageLevel.EVEN
			: evaluateAdvantage(player, targetSnapshot);
		targetReachRange = player.method_55755();
		targetInReach = targetSnapshot != null && targetSnapshot.distance() <= targetReachRange;
		selfBeneficialEffects = countEffectsByCategory(player, class_4081.field_18271);
		selfHarmfulEffects = countEffectsByCategory(player, class_4081.field_18272);
		nearbyThreats = collectNearbyThreats(client, player);
		safeFallEstimateBlocks = estimateSafeFallBlocks(player);
		updateOreTracker(player);
		updateSurvivalHints(client, player);

		// Decrementing before the check means a warning that stays on replays the sound every 50
		// ticks, not every tick.
		if (alertSoundCooldown > 0) {
			alertSoundCooldown--;
		}

		if ((lowHealthWarning || lethalFallWarning) && alertSoundCooldown == 0) {
			player.method_5783(class_3417.field_15016, 0.4F, 0.7F);
			alertSoundCooldown = ALERT_SOUND_COOLDOWN_TICKS;
		}

		// The rhythm hint is also rebuilt only inside updateTrainingStats, so it freezes while
		// training is off.
		if (trainingModeEnabled) {
			updateTrainingStats(client, player, targetSnapshot);
		}
	}

	/**
	 * Finds a source position through a fallback chain: the damage source's own position, then the
	 * direct entity, then the attacker, then the player's method_49107 entity.
	 */
	public void onPlayerDamaged(class_746 player, class_1282 source) {
		class_1297 attacker = source.method_5529();
		class_243 sourcePos = source.method_5510();
		if (sourcePos == null) {
			class_1297 directEntity = source.method_5526();
			if (directEntity != null) {
				sourcePos = directEntity.method_19538();
			}
		}
		if (sourcePos == null && attacker != null) {
			sourcePos = attacker.method_19538();
		}
		if (sourcePos == null && player.method_49107() != null) {
			sourcePos = player.method_49107().method_19538();
		}
		// When no position is found, any existing indicator and its remaining ticks are left
		// unchanged.
		if (sourcePos == null) {
			return; // Edge case: attacker position is missing, skip directional indicator.
		}

		// The vector from player to source is what DamageDirection.from classifies.
		damageDirection = DamageDirection.from(sourcePos.method_1020(player.method_19538()), player);
		damageDirectionTicks = DAMAGE_INDICATOR_TICKS;
		playDirectionalPing(player, damageDirection);
	}

	/**
	 * Plays a quiet sound 1.5 blocks toward the hit side in the horizontal plane at the player's
	 * Y. Pitch drops to 0.85 on the left and rises to 1.15 on the right.
	 */
	private void playDirectionalPing(class_746 player, DamageDirection direction) {
		if (player.method_37908() == null) {
			return;
		}

		class_243 look = player.method_5720().method_18805(1.0D, 0.0D, 1.0D).method_1029();
		// Looking straight up or down leaves no horizontal heading to place the sound against, so
		// no ping plays.
		if (look.method_1027() < 1.0E-6D) {
			return;
		}
		// Same yaw-only right vector as in DamageDirection.from, so the sound's side matches the
		// classified side.
		class_243 right = new class_243(-look.field_1350, 0.0D, look.field_1352);
		// Diagonals set both offsets; UP_LEFT gives lateral -1.5 and forward 1.5, placing the
		// sound ahead-left with pitch 0.85.
		double lateral = switch (direction) {
			case LEFT, UP_LEFT, DOWN_LEFT -> -1.5D;
			case RIGHT, UP_RIGHT, DOWN_RIGHT -> 1.5D;
			default -> 0.0D;
		};
		double forward = switch (direction) {
			case UP, UP_LEFT, UP_RIGHT -> 1.5D;
			case DOWN, DOWN_LEFT, DOWN_RIGHT -> -1.5D;
			default -> 0.0D;
		};

		class_243 pos = player.method_19538().method_1019(right.method_1021(lateral)).method_1019(look.method_1021(forward));
		float pitch = lateral < 0 ? 0.85F : lateral > 0 ? 1.15F : 1.0F;
		player.method_37908().method_8486(
			pos.field_1352,
			player.method_23318(),
			pos.field_1350,
			class_3417.field_15204.comp_349(),
			class_3419.field_15248,
			0.35F,
			pitch,
			false
		);
	}

	/**
	 * Guards against a stale direction if the tick counter has run out.
	 */
	public DamageDirection getDamageDirection() {
		return damageDirectionTicks > 0 ? damageDirection : DamageDirection.NONE;
	}

	public int getDamageDirectionTicks() {
		return damageDirectionTicks;
	}

	public TargetSnapshot getTargetSnapshot() {
		return targetSnapshot;
	}

	public AdvantageLevel getAdvantageLevel() {
		return advantageLevel;
	}

	public TrainingStats getTrainingStats() {
		return trainingStats;
	}

	public boolean isTrainingModeEnabled() {
		return trainingModeEnabled;
	}

	public boolean isHudEnabled() {
		return hudEnabled;
	}

	public boolean isSurvivalPanelEnabled() {
		return survivalPanelEnabled;
	}

	public boolean isLowHealthWarning() {
		return lowHealthWarning;
	}

	public boolean isLowArmorWarning() {
		return lowArmorWarning;
	}

	public boolean isCritOpportunity() {
		return critOpportunity;
	}

	public boolean isDangerDistance() {
		return dangerDistance;
	}

	public boolean isLethalFallWarning() {
		return lethalFallWarning;
	}

	public int getAggroMobCount() {
		return aggroMobCount;
	}

	public String getRhythmHint() {
		return rhythmHint;
	}

	public List<ThreatInfo> getNearbyThreats() {
		return nearbyThreats;
	}

	public int getSelfBeneficialEffects() {
		return selfBeneficialEffects;
	}

	public int getSelfHarmfulEffects() {
		return selfHarmfulEffects;
	}

	public boolean isTargetInReach() {
		return targetInReach;
	}

	public double getTargetReachRange() {
		return targetReachRange;
	}

	public int getOresCollectedSession() {
		return oresCollectedSession;
	}

	public String getDominantOre() {
		return dominantOre;
	}

	/**
	 * Rounded mean Y over gain events; for example a Y total of -120 over 3 events gives -40.
	 * Returns 0 before any gain.
	 */
	public int getAverageOreY() {
		return oreCollectionEvents > 0 ? Math.round((float) oreYTotal / oreCollectionEvents) : 0;
	}

	public String getBiomeTip() {
		return biomeTip;
	}

	public int getInventoryUsedSlots() {
		return inventoryUsedSlots;
	}

	public String getClutterHint() {
		return clutterHint;
	}

	public String getDaylightHint() {
		return daylightHint;
	}

	public int getSafeFallEstimateBlocks() {
		return safeFallEstimateBlocks;
	}

	/**
	 * Clears per-tick readouts and edge flags; hudEnabled, survivalPanelEnabled,
	 * trainingModeEnabled, trainingStats and the ore tallies are untouched.
	 */
	private void reset() {
		damageDirection = DamageDirection.NONE;
		damageDirectionTicks = 0;
		targetSnapshot = null;
		advantageLevel = AdvantageLevel.EVEN;
		lowHealthWarning = false;
		lowArmorWarning = false;
		critOpportunity = false;
		dangerDistance = false;
		lethalFallWarning = false;
		aggroMobCount = 0;
		alertSoundCooldown = 0;
		attackPressedLastTick = false;
		ctrlCComboPressedLastTick = false;
		xTogglePressedLastTick = false;
		gTogglePressedLastTick = false;
		rhythmHint = "Rhythm: n/a";
		nearbyThreats = List.of();
		selfBeneficialEffects = 0;
		selfHarmfulEffects = 0;
		targetInReach = false;
		targetReachRange = 0.0D;
		recentSwingCount = 0;
		recentSwingIndex = 0;
		biomeTip = "Biome tip: n/a";
		inventoryUsedSlots = 0;
		clutterHint = "Clutter: n/a";
		daylightHint = "Daylight: n/a";
		safeFallEstimateBlocks = 0;
	}

	/**
	 * While a screen is open the flag is cleared, so a G key still held when the screen closes
	 * counts as a fresh press on the next tick.
	 */
	private void handleSurvivalToggle(class_310 client, class_746 player) {
		if (client.field_1755 != null) {
			gTogglePressedLastTick = false;
			return;
		}
		long window = client.method_22683().method_4490();
		boolean gDown = class_3675.method_15987(window, GLFW.GLFW_KEY_G);
		if (gDown && !gTogglePressedLastTick) {
			survivalPanelEnabled = !survivalPanelEnabled;
			player.method_7353(class_2561.method_43470("CombatSense Survival: " + (survivalPanelEnabled ? "ON" : "OFF")), true);
		}
		gTogglePressedLastTick = gDown;
	}

	/**
	 * Either Control key together with C toggles the HUD, once per press of the combo.
	 */
	private void handleHudToggle(class_310 client) {
		// Ignore the Ctrl+C combo while a screen or chat is open.
		if (client.field_1755 != null) {
			ctrlCComboPressedLastTick = false;
			return;
		}
		long window = client.method_22683().method_4490();
		boolean ctrlDown = class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_CONTROL)
			|| class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
		boolean cDown = class_3675.method_15987(window, GLFW.GLFW_KEY_C);
		boolean comboDown = ctrlDown && cDown;
		if (comboDown && !ctrlCComboPressedLastTick) {
			hudEnabled = !hudEnabled;
			if (client.field_1724 != null) {
				client.field_1724.method_7353(class_2561.method_43470("CombatSense HUD: " + (hudEnabled ? "ON" : "OFF")), true);
			}
		}
		ctrlCComboPressedLastTick = comboDown;
	}

	/**
	 * X toggles training mode with the same edge and open-screen rules as the other toggles.
	 */
	private void handleTrainingToggle(class_310 client) {
		if (client.field_1755 != null) {
			xTogglePressedLastTick = false;
			return;
		}
		long window = client.method_22683().method_4490();
		boolean xDown = class_3675.method_15987(window, GLFW.GLFW_KEY_X);
		if (xDown && !xTogglePressedLastTick) {
			trainingModeEnabled = !trainingModeEnabled;
			if (client.field_1724 != null) {
				client.field_1724.method_7353(class_2561.method_43470("CombatSense Training: " + (trainingModeEnabled ? "ON" : "OFF")), true);
			}
		}
		xTogglePressedLastTick = xDown;
	}

	/**
	 * Each new attack press is one swing. A swing whose method_7261 value is under 0.9 also counts
	 * as early. With no target it counts as a miss, and with a target beyond 3.2 blocks as a range
	 * mistake, so one swing can raise two counters.
	 */
	private void updateTrainingStats(class_310 client, class_746 player, TargetSnapshot snapshot) {
		boolean attackPressed = client.field_1690.field_1886.method_1434();
		if (attackPressed && !attackPressedLastTick) {
			recordSwing();
			trainingStats = trainingStats.withSwings(trainingStats.swings() + 1);
			float cooldown = player.method_7261(0.0F);
			if (cooldown < 0.9F) {
				trainingStats = trainingStats.withEarlySwings(trainingStats.earlySwings() + 1);
			}

			if (snapshot == null) {
				trainingStats = trainingStats.withMisses(trainingStats.misses() + 1);
			} else if (snapshot.distance() > 3.2D) {
				trainingStats = trainingStats.withRangeMistakes(trainingStats.rangeMistakes() + 1);
			}
		}
		attackPressedLastTick = attackPressed;
		rhythmHint = buildRhythmHint(trainingStats);
	}

	/**
	 * Counts living class_1308 entities whose method_5968 is the player within 16 blocks.
	 */
	private int countAggroMobs(class_310 client, class_746 player) {
		int count = 0;
		for (class_1297 entity : client.field_1687.method_18112()) {
			if (entity instanceof class_1308 mob
				&& mob.method_5805()
				&& mob.method_5968() == player
				&& entity.method_5858(player) <= AGGRO_SCAN_RADIUS_SQR) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Keeps living entities other than the player within 16 blocks: class_1308 mobs if method_5968
	 * is the player or method_6510 is true, and players unless method_7325 is true. Other entities
	 * are skipped. Returns at most the 3 nearest, as an unmodifiable list.
	 */
	private List<ThreatInfo> collectNearbyThreats(class_310 client, class_746 player) {
		List<ThreatInfo> threats = new ArrayList<>();
		for (class_1297 entity : client.field_1687.method_18112()) {
			if (entity == player || !entity.method_5805()) {
				continue;
			}
			double distance = Math.sqrt(entity.method_5858(player));
			if (distance > 16.0D) {
				continue;
			}
			// Every class_1308 ends here, so a mob never falls through to the player check.
			if (entity instanceof class_1308 mob) {
				if (mob.method_5968() == player || mob.method_6510()) {
					threats.add(new ThreatInfo("Mob", mob.method_5477().getString(), distance));
				}
				continue;
			}
			if (entity instanceof class_1657 otherPlayer && !otherPlayer.method_7325()) {
				threats.add(new ThreatInfo("Player", otherPlayer.method_5477().getString(), distance));
			}
		}
		threats.sort(Comparator.comparingDouble(ThreatInfo::distance));
		return threats.size() > 3 ? List.copyOf(threats.subList(0, 3)) : List.copyOf(threats);
	}

	/**
	 * Overwrites the oldest slot once all 8 are filled.
	 */
	private void recordSwing() {
		recentSwingTimes[recentSwingIndex] = System.currentTimeMillis();
		recentSwingIndex = (recentSwingIndex + 1) % recentSwingTimes.length;
		if (recentSwingCount < recentSwingTimes.length) {
			recentSwingCount++;
		}
	}

	/**
	 * Needs at least 3 swings. An early ratio above 0.45 takes priority over speed, and it is
	 * measured over all session swings rather than only the buffered ones; for example 5 early of
	 * 10 gives 0.5 and "wait for full cooldown".
	 */
	private String buildRhythmHint(TrainingStats stats) {
		if (recentSwingCount < 3) {
			return "Rhythm: collecting...";
		}
		long[] ordered = new long[recentSwingCount];
		// Oldest stored entry; with 8 slots full and the index at 3, start is (3 - 8 + 8) % 8 = 3,
		// so the order reads slots 3 to 7 and then 0 to 2.
		int start = (recentSwingIndex - recentSwingCount + recentSwingTimes.length) % recentSwingTimes.length;
		for (int i = 0; i < recentSwingCount; i++) {
			ordered[i] = recentSwingTimes[(start + i) % recentSwingTimes.length];
		}
		long intervalSum = 0L;
		int intervals = 0;
		for (int i = 1; i < ordered.length; i++) {
			long delta = ordered[i] - ordered[i - 1];
			// Swings recorded in the same millisecond give a zero delta and are left out of the
			// average.
			if (delta > 0L) {
				intervalSum += delta;
				intervals++;
			}
		}
		if (intervals == 0) {
			return "Rhythm: collecting...";
		}
		double avgMs = (double) intervalSum / intervals;
		double earlyRatio = stats.swings() > 0 ? (double) stats.earlySwings() / stats.swings() : 0.0D;
		if (earlyRatio > 0.45D) {
			return "Rhythm: wait for full cooldown";
		}
		// Average gaps under 120 ms are too fast and over 360 ms too slow; 100 ms gives "too
		// fast".
		if (avgMs < 120.0D) {
			return "Rhythm: too fast";
		}
		if (avgMs > 360.0D) {
			return "Rhythm: too slow";
		}
		return "Rhythm: good";
	}

	/**
	 * For example 20 effective HP and an armor value of 10 give floor(3 + 20 + 2) = 25 blocks; the
	 * result is never below 3.
	 */
	private int estimateSafeFallBlocks(class_746 player) {
		float hp = player.method_6032() + player.method_6067();
		float armor = player.method_6096();
		return Math.max(3, (int) Math.floor(3.0F + hp + armor * 0.2F));
	}

	/**
	 * Totals each item type across the main inventory so moving stacks between slots changes
	 * nothing. Only increases of tracked ores count, and losses are ignored.
	 */
	private void updateOreTracker(class_746 player) {
		Map<class_1792, Integer> currentCounts = new HashMap<>();
		for (class_1799 stack : player.method_31548().field_7547) {
			if (stack.method_7960()) {
				continue;
			}
			currentCounts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
		}

		int gainedThisTick = 0;
		Map<String, Integer> oreBreakdown = new HashMap<>();
		for (Map.Entry<class_1792, Integer> entry : currentCounts.entrySet()) {
			class_1792 item = entry.getKey();
			if (!isTrackedOreItem(item)) {
				continue;
			}
			// On the first tick prevInventoryCounts is empty, so ores already held count as
			// gained; reset() does not clear it.
			int prev = prevInventoryCounts.getOrDefault(item, 0);
			int delta = entry.getValue() - prev;
			if (delta > 0) {
				gainedThisTick += delta;
				String name = shortOreName(item);
				oreBreakdown.merge(name, delta, Integer::sum);
			}
		}

		// Any tick with a gain is one event, whatever the amount: picking up 3 iron and 1 gold
		// adds 4 ores, one event, one Y sample, and sets dominantOre to "iron".
		if (gainedThisTick > 0) {
			oresCollectedSession += gainedThisTick;
			oreCollectionEvents++;
			oreYTotal += player.method_24515().method_10264();
			dominantOre = oreBreakdown.entrySet().stream()
				.max(Map.Entry.comparingByValue())
				.map(Map.Entry::getKey)
				.orElse(dominantOre);
		}

		// Replaced wholesale each tick, so an item that disappears drops back to an implicit 0.
		prevInventoryCounts.clear();
		prevInventoryCounts.putAll(currentCounts);
	}

	private void updateSurvivalHints(class_310 client, class_746 player) {
		String biomePath = client.field_1687.method_23753(player.method_24515()).method_40230()
			.map(key -> key.method_29177().method_12832())
			.orElse("unknown");
		biomeTip = "Biome: " + biomePath + " | " + biomeHintFromPath(biomePath);

		// Seconds assume 20 ticks per second; a time of 6000 gives "Night in: 350s", and 18000
		// gives "Day in: 300s".
		long dayTime = client.field_1687.method_8532() % 24000L;
		if (dayTime < 13000L) {
			daylightHint = "Night in: " + ((13000L - dayTime) / 20L) + "s";
		} else {
			daylightHint = "Day in: " + ((24000L - dayTime) / 20L) + "s";
		}

		int used = 0;
		int blockStacks = 0;
		int miscStacks = 0;
		for (class_1799 stack : player.method_31548().field_7547) {
			if (stack.method_7960()) {
				continue;
			}
			used++;
			if (stack.method_7909() instanceof class_1747) {
				blockStacks++;
			} else {
				miscStacks++;
			}
		}
		inventoryUsedSlots = used;
		// Thresholds are counted against 36 slots: 33 or more is critical and 28 to 32 is high.
		if (used >= 33) {
			clutterHint = "Clutter: critical (" + used + "/36)";
		} else if (used >= 28) {
			clutterHint = "Clutter: high (" + used + "/36)";
		} else {
			clutterHint = "Clutter: ok (" + used + "/36)";
		}
		// Ties, including an empty inventory, report misc-heavy because the comparison is strict.
		clutterHint += blockStacks > miscStacks ? " blocks-heavy" : " misc-heavy";
	}

	/**
	 * Identity comparison against a fixed set of eleven item constants; this set decides which
	 * gains updateOreTracker counts.
	 */
	private static boolean isTrackedOreItem(class_1792 item) {
		return item == class_1802.field_8713
			|| item == class_1802.field_33400
			|| item == class_1802.field_33401
			|| item == class_1802.field_33402
			|| item == class_1802.field_8477
			|| item == class_1802.field_8687
			|| item == class_1802.field_8759
			|| item == class_1802.field_8725
			|| item == class_1802.field_8155
			|| item == class_1802.field_22021
			|| item == class_1802.field_8397;
	}

	/**
	 * Seven items get fixed labels; any other item falls back to the path of its registry id.
	 */
	private static String shortOreName(class_1792 item) {
		if (item == class_1802.field_33400) {
			return "iron";
		}
		if (item == class_1802.field_33401) {
			return "copper";
		}
		if (item == class_1802.field_33402) {
			return "gold";
		}
		if (item == class_1802.field_8759) {
			return "lapis";
		}
		if (item == class_1802.field_8725) {
			return "redstone";
		}
		if (item == class_1802.field_22021) {
			return "ancient";
		}
		if (item == class_1802.field_8397) {
			return "nether_gold";
		}
		return class_7923.field_41178.method_10221(item).method_12832();
	}

	/**
	 * The first matching substring wins, so "frozen_ocean" gets the cold-weather hint because that
	 * check runs before the ocean check.
	 */
	private static String biomeHintFromPath(String biomePath) {
		String path = biomePath.toLowerCase(Locale.ROOT);
		if (path.contains("desert")) {
			return "carry extra food and water-ready supplies";
		}
		if (path.contains("snow") || path.contains("frozen") || path.contains("ice")) {
			return "watch movement and keep warm routes";
		}
		if (path.contains("swamp") || path.contains("mangrove")) {
			return "expect more hostile spawns at night";
		}
		if (path.contains("ocean") || path.contains("river")) {
			return "keep doors or water-breathing options";
		}
		if (path.contains("nether")) {
			return "secure exits and keep fire resistance";
		}
		if (path.contains("end")) {
			return "watch void edges and pearl angles";
		}
		if (path.contains("jungle")) {
			return "manage visibility and elevation";
		}
		return "use daylight to expand and return before night";
	}

	/**
	 * Returns true at 15 percent or less remaining; for example 36 of 240 left is exactly 0.15 and
	 * triggers.
	 */
	private static boolean hasLowArmorDurability(class_1657 player) {
		for (class_1799 stack : player.method_5661()) {
			if (!stack.method_7960() && stack.method_7963()) {
				int remaining = stack.method_7936() - stack.method_7919();
				float ratio = (float) remaining / stack.method_7936();
				if (ratio <= 0.15F) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Every condition must hold, including a method_7261 value above 0.9.
	 */
	private static boolean isCritOpportunity(class_746 player) {
		return player.field_6017 > 0.0F
			&& !player.method_24828()
			&& !player.method_5799()
			&& !player.method_5765()
			&& player.method_7261(0.0F) > 0.9F;
	}

	/**
	 * Builds a snapshot only when the crosshair hit is an entity hit on a class_1309 entity. HP
	 * and max HP are each the sum of two values, mirroring the player's own effective HP.
	 */
	private static TargetSnapshot resolveTargetSnapshot(class_310 client, class_746 localPlayer) {
		class_239 hit = client.field_1765;
		if (!(hit instanceof class_3966 entityHitResult)) {
			return null;
		}

		class_1297 entity = entityHitResult.method_17782();
		if (!(entity instanceof class_1309 targetLiving)) {
			return null;
		}

		ArmorTier armorTier = resolveArmorTier(targetLiving);
		WeaponTier weaponTier = resolveWeaponTier(targetLiving.method_6047());
		boolean hasTotem = targetLiving.method_6047().method_31574(class_1802.field_8288)
			|| targetLiving.method_6079().method_31574(class_1802.field_8288);
		boolean hasShield = targetLiving.method_6047().method_31574(class_1802.field_8255)
			|| targetLiving.method_6079().method_31574(class_1802.field_8255);
		boolean enchantedGlow = hasEnchantedEquipment(targetLiving);
		float attackDamage = resolveAttackDamage(targetLiving);
		String targetType = targetLiving instanceof class_1657 ? "Player" : "Mob";
		float cooldownApprox = estimateCooldownReadiness(targetLiving);
		// Readiness at 0.85 or more reads Ready and 0.45 or more Charging; for example 0.7 gives
		// Charging.
		String cooldownHint = cooldownApprox >= 0.85F ? "Ready" : cooldownApprox >= 0.45F ? "Charging" : "Recovering";
		boolean armorBreakSoon = hasArmorBreakRisk(targetLiving);
		int targetBeneficial = countEffectsByCategory(targetLiving, class_4081.field_18271);
		int targetHarmful = countEffectsByCategory(targetLiving, class_4081.field_18272);

		return new TargetSnapshot(
			targetType,
			targetLiving.method_5477().getString(),
			targetLiving.method_6032() + targetLiving.method_6067(),
			targetLiving.method_6063() + targetLiving.method_52541(),
			targetLiving.method_5739(localPlayer),
			armorTier,
			weaponTier,
			attackDamage,
			cooldownApprox,
			cooldownHint,
			hasTotem,
			hasShield,
			enchantedGlow,
			armorBreakSoon,
			targetBeneficial,
			targetHarmful
		);
	}

	/**
	 * Checks both hands first, then each stack from method_5661.
	 */
	private static boolean hasEnchantedEquipment(class_1309 entity) {
		if (entity.method_6047().method_7942() || entity.method_6079().method_7942()) {
			return true;
		}
		for (class_1799 stack : entity.method_5661()) {
			if (stack.method_7942()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scores the player against the target and maps the sum to a level with a band of ±1.5.
	 * Example: full own health vs half target health gives 3.0, iron vs diamond armor gives -1.25,
	 * diamond vs no weapon +3.0, and damage 7 vs 1 gives 2.1. The total of 6.85 is ADVANTAGE.
	 */
	private static AdvantageLevel evaluateAdvantage(class_746 localPlayer, TargetSnapshot target) {
		float ownHp = localPlayer.method_6032() + localPlayer.method_6067();
		float ownMaxHp = localPlayer.method_6063() + localPlayer.method_52541();
		float ownHealthRatio = ownMaxHp > 0.0F ? ownHp / ownMaxHp : 0.0F;
		float ownAttackDamage = resolveAttackDamage(localPlayer);
		float targetHealthRatio = target.maxHp() > 0.0F ? target.hp() / target.maxHp() : 0.0F;

		float score = (ownHealthRatio - targetHealthRatio) * 6.0F;
		score += resolveArmorTier(localPlayer).weight() - target.armorTier().weight();
		score += resolveWeaponTier(localPlayer.method_6047()).weight() - target.weaponTier().weight();
		score += (ownAttackDamage - target.attackDamage()) * 0.35F;
		if (target.hasTotem()) {
			score -= 1.5F;
		}
		if (target.hasShield()) {
			score -= 0.75F;
		}
		if (localPlayer.method_6079().method_31574(class_1802.field_8288) || localPlayer.method_6047().method_31574(class_1802.field_8288)) {
			score += 1.0F;
		}

		if (score >= 1.5F) {
			return AdvantageLevel.ADVANTAGE;
		}
		if (score <= -1.5F) {
			return AdvantageLevel.HIGH_RISK;
		}
		return AdvantageLevel.EVEN;
	}

	/**
	 * Keeps the highest-weight tier among class_1738 stacks; no such stack gives NONE.
	 */
	private static ArmorTier resolveArmorTier(class_1309 entity) {
		if (entity instanceof class_1657 player) {
			return resolveArmorTier(player);
		}
		ArmorTier best = ArmorTier.NONE;
		for (class_1799 armorStack : entity.method_5661()) {
			if (!(armorStack.method_7909() instanceof class_1738)) {
				continue;
			}
			ArmorTier tier = resolveArmorTier(armorStack);
			if (tier.weight() > best.weight()) {
				best = tier;
			}
		}
		return best;
	}

	private static ArmorTier resolveArmorTier(class_1657 player) {
		ArmorTier best = ArmorTier.NONE;
		for (class_1799 armorStack : player.method_5661()) {
			if (!(armorStack.method_7909() instanceof class_1738)) {
				continue;
			}
			ArmorTier tier = resolveArmorTier(armorStack);
			if (tier.weight() > best.weight()) {
				best = tier;
			}
		}
		return best;
	}

	/**
	 * Checks id paths from the highest tier down, so a path matching several prefixes takes the
	 * higher one. Paths matching none give OTHER.
	 */
	private static ArmorTier resolveArmorTier(class_1799 stack) {
		String idPath = class_7923.field_41178.method_10221(stack.method_7909()).method_12832().toLowerCase(Locale.ROOT);
		if (idPath.contains("netherite_")) return ArmorTier.NETHERITE;
		if (idPath.contains("diamond_")) return ArmorTier.DIAMOND;
		if (idPath.contains("iron_")) return ArmorTier.IRON;
		if (idPath.contains("golden_")) return ArmorTier.GOLD;
		if (idPath.contains("chainmail_")) return ArmorTier.CHAIN;
		if (idPath.contains("leather_")) return ArmorTier.LEATHER;
		return ArmorTier.OTHER;
	}

	/**
	 * Tiered prefixes apply only to swords and axes, so "golden_sword" falls to BASIC while
	 * "diamond_axe" is DIAMOND; non-empty unmatched items are OTHER.
	 */
	private static WeaponTier resolveWeaponTier(class_1799 stack) {
		if (stack.method_7960()) {
			return WeaponTier.NONE;
		}
		String idPath = class_7923.field_41178.method_10221(stack.method_7909()).method_12832().toLowerCase(Locale.ROOT);
		if (idPath.startsWith("netherite_") && (idPath.endsWith("_sword") || idPath.endsWith("_axe") || idPath.equals("mace"))) {
			return WeaponTier.NETHERITE;
		}
		if (idPath.startsWith("diamond_") && (idPath.endsWith("_sword") || idPath.endsWith("_axe"))) {
			return WeaponTier.DIAMOND;
		}
		if (idPath.startsWith("iron_") && (idPath.endsWith("_sword") || idPath.endsWith("_axe"))) {
			return WeaponTier.IRON;
		}
		if (idPath.endsWith("_sword")) return WeaponTier.BASIC;
		if (idPath.endsWith("_axe")) return WeaponTier.BASIC;
		if (idPath.equals("mace")) return WeaponTier.NETHERITE;
		if (idPath.equals("trident")) return WeaponTier.DIAMOND;
		if (idPath.equals("bow")) return WeaponTier.BASIC;
		if (idPath.equals("crossbow")) return WeaponTier.BASIC;
		return WeaponTier.OTHER;
	}

	/**
	 * Falls back to 1.0 when the attribute is missing or not positive, keeping the damage
	 * difference in evaluateAdvantage bounded.
	 */
	private static float resolveAttackDamage(class_1309 entity) {
		class_1324 attribute = entity.method_5996(class_5134.field_23721);
		if (attribute == null) {
			return 1.0F;
		}
		float result = (float) attribute.method_6194();
		return result > 0.0F ? result : 1.0F;
	}

	/**
	 * Players report their own method_7261 value; other entities use 1 minus their method_6055
	 * progress, so 0.3 becomes 0.7.
	 */
	private static float estimateCooldownReadiness(class_1309 target) {
		if (target instanceof class_1657 player) {
			return clamp01(player.method_7261(0.0F));
		}
		float attackAnim = clamp01(target.method_6055(0.0F));
		return clamp01(1.0F - attackAnim);
	}

	private static float clamp01(float value) {
		if (value < 0.0F) {
			return 0.0F;
		}
		return Math.min(value, 1.0F);
	}

	/**
	 * Uses a stricter 12 percent threshold than the player's own 15 percent warning, and skips
	 * items whose maximum is not positive.
	 */
	private static boolean hasArmorBreakRisk(class_1309 entity) {
		for (class_1799 stack : entity.method_5661()) {
			if (stack.method_7960() || !stack.method_7963()) {
				continue;
			}
			int max = stack.method_7936();
			if (max <= 0) {
				continue;
			}
			float remainingRatio = (float) (max - stack.method_7919()) / max;
			if (remainingRatio <= 0.12F) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts only effects whose category matches and whose method_5581 returns true.
	 */
	private static int countEffectsByCategory(class_1309 entity, class_4081 category) {
		int count = 0;
		for (class_1293 effect : entity.method_6026()) {
			if (effect.method_5579().comp_349().method_18792() == category && effect.method_5581()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Angles are in degrees with RIGHT at 0, LEFT at 180, UP at -90 and DOWN at 90; diagonals sit
	 * halfway between their neighbours.
	 */
	@Environment(EnvType.CLIENT)
	public enum DamageDirection {
		NONE(0),
		UP(-90),
		DOWN(90),
		LEFT(180),
		RIGHT(0),
		UP_LEFT(-135),
		UP_RIGHT(-45),
		DOWN_LEFT(135),
		DOWN_RIGHT(45);

		private final int angleDegrees;

		DamageDirection(int angleDegrees) {
			this.angleDegrees = angleDegrees;
		}

		public int angleDegrees() {
			return angleDegrees;
		}

		/**
		 * Classifies a source relative to the yaw-only heading. A normalized vertical part above
		 * 0.65 or below -0.65 wins first. Otherwise the horizontal dot products with the heading
		 * and its right vector decide, each needing 0.35. UP therefore covers both sources well
		 * above and sources in front.
		 */
		static DamageDirection from(class_243 relativeSourcePos, class_746 localPlayer) {
			class_243 horizontalLook = localPlayer.method_5720().method_18805(1.0D, 0.0D, 1.0D);
			// Degenerate cases, such as a vertical look, a zero offset or a source straight
			// overhead on the horizontal axis, all return DOWN.
			if (horizontalLook.method_1027() < 1.0E-6D) {
				return DOWN;
			}
			horizontalLook = horizontalLook.method_1029();

			class_243 relative = relativeSourcePos;
			if (relative.method_1027() < 1.0E-6D) {
				return DOWN;
			}
			relative = relative.method_1029();

			double vertical = relative.field_1351;
			if (vertical > 0.65D) {
				return UP;
			}
			if (vertical < -0.65D) {
				return DOWN;
			}

			class_243 relativeHorizontal = new class_243(relative.field_1352, 0.0D, relative.field_1350);
			if (relativeHorizontal.method_1027() < 1.0E-6D) {
				return DOWN;
			}
			relativeHorizontal = relativeHorizontal.method_1029();

			// Horizontal vector perpendicular to the yaw-only heading; a positive dot means the right side.
			class_243 right = new class_243(-horizontalLook.field_1350, 0.0D, horizontalLook.field_1352);
			double forwardDot = relativeHorizontal.method_1026(horizontalLook);
			double rightDot = relativeHorizontal.method_1026(right);

			// Example: a source 45 degrees front-right gives both dots near 0.707 and returns
			// UP_RIGHT; one directly to the right gives forward 0 and right 1, so RIGHT.
			boolean top = forwardDot >= 0.35D;
			boolean bottom = forwardDot <= -0.35D;
			boolean rightSide = rightDot >= 0.35D;
			boolean leftSide = rightDot <= -0.35D;

			if (top && rightSide) return UP_RIGHT;
			if (top && leftSide) return UP_LEFT;
			if (bottom && rightSide) return DOWN_RIGHT;
			if (bottom && leftSide) return DOWN_LEFT;
			if (top) return UP;
			if (bottom) return DOWN;
			if (rightSide) return RIGHT;
			if (leftSide) return LEFT;
			return DOWN;
		}
	}

	/**
	 * Colors carry a 0xFF high byte, making them fully opaque as packed ARGB values.
	 */
	@Environment(EnvType.CLIENT)
	public enum AdvantageLevel {
		ADVANTAGE("High Chance", 0xFF4CAF50),
		EVEN("Even Match", 0xFFE2C044),
		HIGH_RISK("High Risk", 0xFFEE5544);

		private final String label;
		private final int color;

		AdvantageLevel(String label, int color) {
			this.label = label;
			this.color = color;
		}

		public String label() {
			return label;
		}

		public int color() {
			return color;
		}
	}

	/**
	 * Built fresh each tick by resolveTargetSnapshot and never mutated; hp and maxHp both include
	 * the added second value.
	 */
	@Environment(EnvType.CLIENT)
	public record TargetSnapshot(
		String type,
		String name,
		float hp,
		float maxHp,
		double distance,
		ArmorTier armorTier,
		WeaponTier weaponTier,
		float attackDamage,
		float cooldownApprox,
		String cooldownHint,
		boolean hasTotem,
		boolean hasShield,
		boolean enchantedGlow,
		boolean armorBreakSoon,
		int beneficialEffects,
		int harmfulEffects
	) {}

	/**
	 * Weights are subtracted pairwise in evaluateAdvantage, so a diamond vs iron gap adds 1.25 to
	 * the score.
	 */
	@Environment(EnvType.CLIENT)
	public enum ArmorTier {
		NONE("None", 0.0F),
		OTHER("Mixed", 0.5F),
		LEATHER("Leather", 1.0F),
		CHAIN("Chain", 1.5F),
		GOLD("Gold", 1.75F),
		IRON("Iron", 2.5F),
		DIAMOND("Diamond", 3.75F),
		NETHERITE("Netherite", 4.5F);

		private final String label;
		private final float weight;

		ArmorTier(String label, float weight) {
			this.label = label;
			this.weight = weight;
		}

		public String label() {
			return label;
		}

		public float weight() {
			return weight;
		}
	}

	/**
	 * Weights feed the weapon term in evaluateAdvantage; a netherite vs basic gap adds 2.0.
	 */
	@Environment(EnvType.CLIENT)
	public enum WeaponTier {
		NONE("None", 0.0F),
		OTHER("Utility", 0.25F),
		BASIC("Basic", 1.5F),
		IRON("Iron", 2.25F),
		DIAMOND("Diamond", 3.0F),
		NETHERITE("Netherite", 3.5F);

		private final String label;
		private final float weight;

		WeaponTier(String label, float weight) {
			this.label = label;
			this.weight = weight;
		}

		public String label() {
			return label;
		}

		public float weight() {
			return weight;
		}
	}

	@Environment(EnvType.CLIENT)
	public record ThreatInfo(String type, String name, double distance) {}

	/**
	 * Immutable; each with* call returns a new copy that updateTrainingStats stores back. The
	 * counters persist across reset().
	 */
	@Environment(EnvType.CLIENT)
	public record TrainingStats(int swings, int earlySwings, int misses, int rangeMistakes) {
		public TrainingStats() {
			this(0, 0, 0, 0);
		}

		TrainingStats withSwings(int value) {
			return new TrainingStats(value, earlySwings, misses, rangeMistakes);
		}

		TrainingStats withEarlySwings(int value) {
			return new TrainingStats(swings, value, misses, rangeMistakes);
		}

		TrainingStats withMisses(int value) {
			return new TrainingStats(swings, earlySwings, value, rangeMistakes);
		}

		TrainingStats withRangeMistakes(int value) {
			return new TrainingStats(swings, earlySwings, misses, value);
		}
	}
}

/*
 * Static options read by the other classes, loaded from a JSON config by load; a missing required
 * key or a bad file stops loading with a RuntimeException.
 */
package bridarel;

import com.fs.starfarer.api.Global;

import org.json.JSONObject;

public final class Settings {

	static boolean raidEnabled;
	static boolean captureEnabled;
	static float raidChance;
	static float captureChance;
	static float captureCooldownDays;
	/**
	 * These initial values equal the optional defaults below and apply until load runs.
	 */
	static float captureMilitaryMultiplier = 0.50f;
	static float captureSpecialMultiplier = 0.25f;
	static float captureHiddenMultiplier = 0.10f;

	/**
	 * Clamps to the range 0 to 1: 1.5 becomes 1 and -0.2 becomes 0.
	 */
	static float probability(double value) {
		return (float) Math.max(0d, Math.min(1d, value));
	}

	static void load() {
		try {
			JSONObject config = Global.getSettings().loadJSON(
					"data/config/market_ship_seizure.json", "market_ship_seizure");
			raidEnabled = config.getBoolean("raidEnabled");
			captureEnabled = config.getBoolean("captureEnabled");
			raidChance = probability(config.getDouble("raidChance"));
			captureChance = probability(config.getDouble("captureChance"));
			// Never below one day: 0.5 in the config gives 1.
			captureCooldownDays = (float) Math.max(1d, config.getDouble("captureCooldownDays"));
			captureMilitaryMultiplier = probability(
			        config.optDouble("captureMilitaryMultiplier", 0.50));
			captureSpecialMultiplier = probability(
			        config.optDouble("captureSpecialMultiplier", 0.25));
			captureHiddenMultiplier = probability(
			        config.optDouble("captureHiddenMultiplier", 0.10));
		} catch (Exception e) {
			throw new RuntimeException("舰船缴获配置读取失败", e);
		}
	}
}

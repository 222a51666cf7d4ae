/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Holds the sector and the settings that the host (the example or a test) sets.
 */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;

import org.apache.log4j.Logger;

public final class Global {
	private static SectorAPI sector;
	private static SettingsAPI settings;

	private Global() {
	}

	public static SectorAPI getSector() {
		return sector;
	}

	public static SettingsAPI getSettings() {
		return settings;
	}

	public static Logger getLogger(Class<?> type) {
		return Logger.getLogger(type);
	}

	/**
	 * Host side: the sector and settings of the game being played.
	 */
	public static void setUp(SectorAPI sector, SettingsAPI settings) {
		Global.sector = sector;
		Global.settings = settings;
	}
}

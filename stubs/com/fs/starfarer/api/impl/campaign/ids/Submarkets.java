/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Submarket spec ids.
 */
package com.fs.starfarer.api.impl.campaign.ids;

public final class Submarkets {
	public static final String SUBMARKET_STORAGE = "storage";

	private Submarkets() {
	}
}

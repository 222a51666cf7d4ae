/*
 * Stand-in of Nexerelin's API, for building and running the mod here; it does not ship with the mod.
 * Nexerelin's market command, which raids as the game's does.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

public class Nex_MarketCMD extends MarketCMD {
	/**
	 * The state of an invasion.
	 */
	public static class TempDataInvasion extends TempData {
	}
}

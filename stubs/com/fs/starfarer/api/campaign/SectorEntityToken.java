/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * An entity of the sector; the one the host builds is a market's.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public class SectorEntityToken {
	private final MarketAPI market;

	public SectorEntityToken(MarketAPI market) {
		this.market = market;
	}

	public MarketAPI getMarket() {
		return market;
	}
}

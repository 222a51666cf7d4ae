/*
 * Stand-in of Nexerelin's API, for building and running the mod here; it does not ship with the mod.
 * A ground battle for a market, and whether the player is the attacker (null while the player
 * takes no side).
 */
package exerelin.campaign.intel.groundbattle;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public class GroundBattleIntel {
	private final MarketAPI market;
	private final Boolean playerAttacker;

	public GroundBattleIntel(MarketAPI market, Boolean playerAttacker) {
		this.market = market;
		this.playerAttacker = playerAttacker;
	}

	public MarketAPI getMarket() {
		return market;
	}

	public Boolean isPlayerAttacker() {
		return playerAttacker;
	}
}

/*
 * Stand-in of Nexerelin's API, for building and running the mod here; it does not ship with the mod.
 * Told of a ground battle: its start, the player joining, each turn and its end.
 */
package exerelin.campaign.intel.groundbattle;

public interface GroundBattleCampaignListener {
	void reportBattleStarted(GroundBattleIntel battle);

	void reportPlayerJoinedBattle(GroundBattleIntel battle);

	void reportBattleBeforeTurn(GroundBattleIntel battle, int turn);

	void reportBattleAfterTurn(GroundBattleIntel battle, int turn);

	void reportBattleEnded(GroundBattleIntel battle);
}

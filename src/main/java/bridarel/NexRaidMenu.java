/*
 * Nexerelin's market command, with the ship raid option appended after the regular raid menu is
 * built.
 */
package bridarel;

import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.Nex_MarketCMD;

public class NexRaidMenu extends Nex_MarketCMD {

	@Override
	protected void raidMenu() {
		super.raidMenu();
		RaidSelection.addMenuOption(dialog, market, temp.canRaid, getNumMarineTokens() > 0);
	}
}

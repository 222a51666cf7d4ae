/*
 * The regular market command, with the ship raid option appended after the regular raid menu is
 * built.
 */
package bridarel;

import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;

public class RaidMenu extends MarketCMD {

	@Override
	protected void raidMenu() {
		super.raidMenu();
		RaidSelection.addMenuOption(dialog, market, temp.canRaid, getNumMarineTokens() > 0);
	}
}

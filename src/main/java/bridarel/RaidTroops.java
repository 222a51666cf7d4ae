/*
 * Reads the player fleet's marine count and the marine tokens of a fresh MarketCMD for the
 * dialog's target, returned as {marines, tokens}; tokens read 0 whenever there are no marines. The
 * static source can be swapped.
 */
package bridarel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;

final class RaidTroops {
	interface Source {
		int[] read(InteractionDialogAPI dialog);
	}

	static Source source = new Source() {
		public int[] read(InteractionDialogAPI dialog) {
			int marines = Global.getSector().getPlayerFleet().getCargo().getMarines();
			int tokens = new MarketCMD(dialog.getInteractionTarget()).getNumMarineTokens();
			return new int[] { marines, marines > 0 ? tokens : 0 };
		}
	};
}

/*
 * Adds one ShipObjective per non-empty submarket group of the Selection stored in market memory
 * under RaidSelection.SELECTED, all sharing a single Batch. It acts only for valuables raids with
 * successes equal to 5, with raiding enabled and the market eligible; with no Selection stored,
 * the objective list is left as it was.
 */
package bridarel;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.GroundRaidObjectivesListener;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.graid.GroundRaidObjectivePlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RaidListener implements GroundRaidObjectivesListener {

	/**
	 * Shared by every ship objective of one raid, so the seized count and attempted flag are
	 * tracked across all groups together.
	 */
	public static class Batch {
		int seized;
		boolean attempted;
	}

	public void modifyRaidObjectives(MarketAPI market, SectorEntityToken token,
									 List<GroundRaidObjectivePlugin> objectives,
									 MarketCMD.RaidType type, int difficulty, int successes) {
		if (successes != 5 || type != MarketCMD.RaidType.VALUABLE || !Settings.raidEnabled
				|| !Stock.eligible(market)) {
			return;
		}
		// An existing ShipObjective means this raid was already handled, so a repeated call cannot
		// add the ships twice.
		for (GroundRaidObjectivePlugin existing : objectives) {
			if (existing instanceof ShipObjective) {
				return;
			}
		}
		Batch batch = new Batch();
		Object state = market.getMemoryWithoutUpdate().get(RaidSelection.SELECTED);
		if (!(state instanceof Selection)) {
			return;
		}
		Collection<List<Stock.Entry>> groups = ((Selection) state).groups.values();
		for (List<Stock.Entry> entries : groups) {
			if (!entries.isEmpty()) {
				objectives.add(new ShipObjective(market, entries, batch));
			}
		}
	}

	public void reportRaidObjectivesAchieved(RaidResultData data,
											 InteractionDialogAPI dialog,
											 Map<String, MemoryAPI> memory) {
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Told of a ground raid: it may change the objectives, in passes 0 to 10, and hears what was achieved.
 */
package com.fs.starfarer.api.campaign.listeners;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.graid.GroundRaidObjectivePlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;

import java.util.List;
import java.util.Map;

public interface GroundRaidObjectivesListener {
	/**
	 * What a raid carried out.
	 */
	class RaidResultData {
		public List<GroundRaidObjectivePlugin> objectives;
	}

	void modifyRaidObjectives(MarketAPI market, SectorEntityToken entity, List<GroundRaidObjectivePlugin> objectives,
			MarketCMD.RaidType type, int difficulty, int pass);

	void reportRaidObjectivesAchieved(RaidResultData data, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap);
}

/*
 * Stand-in of Nexerelin's API, for building and running the mod here; it does not ship with the mod.
 * Told of invasions: the loot, each round, the end, and a market passing from oldOwner to newOwner.
 */
package exerelin.utilities;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.Nex_MarketCMD;

import exerelin.campaign.InvasionRound;

import java.util.List;

public interface InvasionListener {
	void reportInvadeLoot(InteractionDialogAPI dialog, MarketAPI market, Nex_MarketCMD.TempDataInvasion actionData,
			CargoAPI cargo);

	void reportInvasionRound(InvasionRound.InvasionRoundResult result, CampaignFleetAPI fleet, MarketAPI defender,
			float atkStr, float defStr);

	void reportInvasionFinished(CampaignFleetAPI fleet, FactionAPI attackerFaction, MarketAPI market, float numRounds,
			boolean success);

	void reportMarketTransfered(MarketAPI market, FactionAPI newOwner, FactionAPI oldOwner, boolean playerInvolved,
			boolean isCapture, List<String> factionsToNotify, float repChangeStrength);
}

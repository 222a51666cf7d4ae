/*
 * Follows Nexerelin invasion and ground battle events for markets the player attacks, taking a
 * Stock snapshot at battle start, on joining, before each turn and after each of the player
 * fleet's invasion rounds. When a market changes hands by conquest, the new owner is the player
 * and the previous owner is not, Stock.capture runs with the previous owner's id and the returned
 * count is shown as a campaign message; any other transfer, and every battle end, clears the
 * market's "$mss_stock" memory key.
 */
package bridarel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.Nex_MarketCMD;

import exerelin.campaign.InvasionRound;
import exerelin.campaign.intel.groundbattle.GroundBattleCampaignListener;
import exerelin.campaign.intel.groundbattle.GroundBattleIntel;
import exerelin.utilities.InvasionListener;

import java.util.List;
import java.util.Random;

public class NexBridge implements InvasionListener, GroundBattleCampaignListener {

	private void record(GroundBattleIntel intel) {
		// isPlayerAttacker returns a Boolean, and comparing against Boolean.TRUE treats a null
		// result as not attacking.
		if (Boolean.TRUE.equals(intel.isPlayerAttacker())) {
			Stock.snapshot(intel.getMarket());
		}
	}

	public void reportBattleStarted(GroundBattleIntel intel) {
		record(intel);
	}

	public void reportPlayerJoinedBattle(GroundBattleIntel intel) {
		record(intel);
	}

	public void reportBattleBeforeTurn(GroundBattleIntel intel, int turn) {
		record(intel);
	}

	public void reportBattleAfterTurn(GroundBattleIntel intel, int turn) {
	}

	public void reportBattleEnded(GroundBattleIntel intel) {
	    intel.getMarket().getMemoryWithoutUpdate().unset(Stock.SNAP);
	}

	public void reportInvadeLoot(InteractionDialogAPI dialog, MarketAPI market,
								 Nex_MarketCMD.TempDataInvasion data, CargoAPI cargo) {
	}

	public void reportInvasionRound(InvasionRound.InvasionRoundResult result,
									CampaignFleetAPI fleet, MarketAPI market, float atk, float def) {
		// Rounds fought by any fleet other than the player's are ignored.
		if (fleet == Global.getSector().getPlayerFleet()) {
			Stock.snapshot(market);
		}
	}

	public void reportInvasionFinished(CampaignFleetAPI fleet, FactionAPI attacker,
									   MarketAPI market, float atk, boolean killed) {
	}

	public void reportMarketTransfered(MarketAPI market, FactionAPI newOwner,
	        FactionAPI oldOwner, boolean playerInvolved, boolean isCapture,
	        List<String> industries, float atk) {
	    if (Settings.captureEnabled && playerInvolved
	            && isCapture
	            && (market.isPlayerOwned() || "player".equals(newOwner.getId()))
	            && !"player".equals(oldOwner.getId())) {
	        int seized = Stock.capture(market, oldOwner.getId(), new Random());
	        Global.getSector().getCampaignUI().addMessage(market.getName()
	                + "：缴获 " + seized + " 艘市场舰船，已存入当地仓库。");
	        // Returning here skips the unset below, so "$mss_stock" is left in place after a
	        // capture.
	        return;
	    }
	    market.getMemoryWithoutUpdate().unset(Stock.SNAP);
	}
}

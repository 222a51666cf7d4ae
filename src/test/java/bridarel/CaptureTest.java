/*
 * Capture on conquest with Nexerelin, through the NexBridge that SeizurePlugin registers and the
 * events that the stand-in host fires to it.
 */
package bridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;
import com.fs.starfarer.api.impl.campaign.submarkets.StoragePlugin;

import exerelin.campaign.InvasionRound;
import exerelin.campaign.intel.groundbattle.GroundBattleIntel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CaptureTest {
	private MarketAPI market;
	/**
	 * The first NexBridge the load registered; tests call its report methods directly to fire one
	 * event without running a whole conquest.
	 */
	private NexBridge bridge;

	@Before
	public void newGame() throws Exception {
		// Kept apart from start so a test can call start again partway through and get a fresh
		// game, market and bridge.
		start();
	}

	private void start() throws Exception {
		market = ExampleGame.newGame("nexerelin");
		// get(0) needs the load to have registered a NexBridge, which LoadTest expects only when
		// nexerelin is enabled; newGame here enables it.
		bridge = Global.getSector().getListenerManager().getListeners(NexBridge.class).get(0);
		// Every roll wins, in military markets too.
		Settings.captureChance = 100f;
		// These settings are static and outlive a test, so every start sets them again.
		Settings.captureMilitaryMultiplier = 1f;
	}

	/**
	 * Returns the ids of the mothballed ships in the market's storage; callers check them with
	 * contains, so their order does not matter.
	 */
	private List<String> storage(MarketAPI of) {
		List<String> ids = new ArrayList<String>();
		for (FleetMemberAPI ship : of.getSubmarket(Submarkets.SUBMARKET_STORAGE).getCargo().getMothballedShips()
				.getMembersListCopy()) {
			ids.add(ship.getId());
		}
		return ids;
	}

	private String lastMessage() {
		List<String> messages = Global.getSector().getCampaignUI().getMessages();
		// Throws if no message was posted, so every check here relies on a capture posting its
		// message even when it takes no ships.
		return messages.get(messages.size() - 1);
	}

	@Test
	public void conquestMovesTheMarketsShipsIntoItsStorage() {
		// Harbour is stocked without a storage submarket, yet the checks below read one after the
		// conquest, so the capture is expected to supply it.
		MarketAPI harbour = new MarketAPI("Harbour", "independent");
		ExampleGame.stock(harbour, "open_market", ExampleGame.ship("h1", "One", "Kestrel", HullSize.FRIGATE, 5, 20000),
				ExampleGame.ship("h2", "Two", "Heron", HullSize.DESTROYER, 10, 60000));
		ExampleGame.stock(harbour, "military", ExampleGame.ship("h3", "Three", "Heron", HullSize.DESTROYER, 10, 60000));
		ExampleGame.conquer(harbour);
		// 3 is Harbour's two open-market ships plus its one military ship; with start's settings
		// no roll fails.
		assertEquals("Harbour：缴获 3 艘市场舰船，已存入当地仓库。", lastMessage());
		assertTrue(storage(harbour).containsAll(Arrays.asList("h1", "h2", "h3")));
		assertTrue(((StoragePlugin) harbour.getSubmarket(Submarkets.SUBMARKET_STORAGE).getPlugin()).isPlayerPaidToUnlock());
		// The ships are moved: none stay in the open market.
		assertTrue(harbour.getSubmarket("open_market").getCargo().getMothballedShips().getMembersListCopy().isEmpty());
		assertTrue(harbour.getMemoryWithoutUpdate().contains(Stock.CAPTURE));
	}

	@Test
	public void noCaptureWithinTheCooldownFromAnotherFactionsSnapshotOrOfOwnedShips() throws Exception {
		ExampleGame.conquer(market);
		// 5 counts the open market's three ships plus one each from the black and military
		// markets; m6 already sat in storage and is not counted.
		assertEquals("Port Amber：缴获 5 艘市场舰船，已存入当地仓库。", lastMessage());
		ExampleGame.transfer(market, "independent", false);
		ExampleGame.stock(market, "open_market", ExampleGame.ship("n1", "New", "Kestrel", HullSize.FRIGATE, 5, 20000));
		ExampleGame.conquer(market);
		// The new ship n1 is not taken: the capture stored by the first conquest still blocks a
		// second one.
		assertEquals("Port Amber：缴获 0 艘市场舰船，已存入当地仓库。", lastMessage());

		start();
		bridge.reportBattleStarted(new GroundBattleIntel(market, true));
		// The snapshot was taken while the market was independent; transfer reports the faction it
		// finds here, pirates, as the previous owner, so no ship is taken.
		market.setFactionId("pirates");
		ExampleGame.transfer(market, "player", true);
		assertEquals("Port Amber：缴获 0 艘市场舰船，已存入当地仓库。", lastMessage());

		start();
		FleetMemberAPI owned = market.getSubmarket("open_market").getCargo().getMothballedShips().getMembersListCopy().get(0);
		bridge.reportBattleStarted(new GroundBattleIntel(market, true));
		// m1 joins the player fleet after the snapshot, so only 4 of the 5 ships are captured and
		// m1 is not stored.
		Global.getSector().getPlayerFleet().getFleetData().addFleetMember(owned);
		ExampleGame.transfer(market, "player", true);
		assertEquals("Port Amber：缴获 4 艘市场舰船，已存入当地仓库。", lastMessage());
		assertFalse(storage(market).contains(owned.getId()));
	}

	@Test
	public void aBattlesEndClearsTheSnapshotAndAnotherFleetsRoundTakesNone() {
		bridge.reportBattleStarted(new GroundBattleIntel(market, true));
		assertTrue(market.getMemoryWithoutUpdate().contains(Stock.SNAP));
		bridge.reportBattleEnded(new GroundBattleIntel(market, true));
		assertFalse(market.getMemoryWithoutUpdate().contains(Stock.SNAP));

		// A round by a fleet that is not the player's takes no snapshot; the same call with the
		// player fleet does.
		bridge.reportInvasionRound(new InvasionRound.InvasionRoundResult(), new CampaignFleetAPI(), market, 1f, 1f);
		assertFalse(market.getMemoryWithoutUpdate().contains(Stock.SNAP));
		bridge.reportInvasionRound(new InvasionRound.InvasionRoundResult(), Global.getSector().getPlayerFleet(), market,
				1f, 1f);
		assertTrue(market.getMemoryWithoutUpdate().contains(Stock.SNAP));
	}
}

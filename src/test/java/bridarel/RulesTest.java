/*
 * The rules the raid and the capture rest on: the chances, prepare's refusals, which submarkets
 * and markets are eligible, and a ship listed in two submarkets.
 */
package bridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

public class RulesTest {
	private MarketAPI market;

	@Before
	public void newGame() throws Exception {
		market = ExampleGame.newGame();
	}

	/**
	 * Every ship made here has the id "x", so ids cannot tell them apart.
	 */
	private static FleetMemberAPI ship(HullSize size, float deploymentPoints, float value) {
		return ExampleGame.ship("x", "X", "Hull", size, deploymentPoints, value);
	}

	@Test
	public void theChanceFollowsHullDifficultyAndTokensWithinZeroAndOne() {
		Settings.raidChance = 0.6f;
		Settings.captureChance = 0.5f;
		FleetMemberAPI frigate = ship(HullSize.FRIGATE, 0, 0);
		assertEquals(0.6f, Chance.forShip(frigate, true), 1e-6f);
		assertEquals(0.5f, Chance.forShip(frigate, false), 1e-6f);
		// Each hull size scales the base chance: frigate 1, destroyer 0.88, cruiser 0.72, capital
		// 0.58.
		assertEquals(0.6f * 0.88f, Chance.forShip(ship(HullSize.DESTROYER, 0, 0), true), 1e-6f);
		assertEquals(0.6f * 0.72f, Chance.forShip(ship(HullSize.CRUISER, 0, 0), true), 1e-6f);
		assertEquals(0.6f * 0.58f, Chance.forShip(ship(HullSize.CAPITAL_SHIP, 0, 0), true), 1e-6f);
		// With 10 deployment points and a value of 100000, the chance is divided by 1.125 + ln 2 ×
		// 0.25 ≈ 1.2983, giving 0.6 / 1.2983 ≈ 0.4621.
		assertEquals(0.6 / (1.125 + Math.log(2) * 0.25), Chance.forShip(ship(HullSize.FRIGATE, 10, 100000), true), 1e-6);
		// NaN deployment points and a negative value bring no penalty, so the chance stays at the
		// base 0.6.
		assertEquals(0.6f, Chance.forShip(ship(HullSize.FRIGATE, Float.NaN, -100), true), 1e-6f);

		Settings.raidChance = 0.5f;
		// No tokens give no chance, and one token gives the base chance. Four tokens raise 0.5 to
		// 0.75, and nine tokens still raise it further.
		assertEquals(0f, Chance.forRaid(frigate, 0), 0f);
		assertEquals(0.5f, Chance.forRaid(frigate, 1), 1e-6f);
		assertEquals(0.75f, Chance.forRaid(frigate, 4), 1e-6f);
		assertTrue(Chance.forRaid(frigate, 9) > Chance.forRaid(frigate, 4));

		// Chances are clamped to 0 to 1: a base of 3 gives 1 for both ship and raid, 1.5 gives 1
		// and -0.2 gives 0.
		Settings.raidChance = 3f;
		assertEquals(1f, Chance.forShip(frigate, true), 0f);
		assertEquals(1f, Chance.forRaid(frigate, 4), 0f);
		assertEquals(1f, Settings.probability(1.5), 0f);
		assertEquals(0f, Settings.probability(-0.2), 0f);
	}

	@Test
	public void captureTakesTheMultiplierOfItsKindOfSubmarket() {
		ExampleGame.stock(market, "hidden_cache");
		// A hidden submarket gets 0.1, a submarket of an unknown kind 0.25, and a null submarket
		// also 0.25.
		market.getSubmarket("hidden_cache").getPlugin().setHidden(true);
		ExampleGame.stock(market, "bazaar");
		assertEquals(1f, Chance.captureMarketMultiplier(market.getSubmarket("open_market")), 0f);
		assertEquals(1f, Chance.captureMarketMultiplier(market.getSubmarket("black_market")), 0f);
		assertEquals(0.5f, Chance.captureMarketMultiplier(market.getSubmarket("military")), 0f);
		assertEquals(0.1f, Chance.captureMarketMultiplier(market.getSubmarket("hidden_cache")), 1e-6f);
		assertEquals(0.25f, Chance.captureMarketMultiplier(market.getSubmarket("bazaar")), 0f);
		assertEquals(0.25f, Chance.captureMarketMultiplier(null), 0f);

		Settings.captureChance = 0.5f;
		Stock.Entry entry = new Stock.Entry(ship(HullSize.FRIGATE, 0, 0), "military");
		// 0.5 capture chance × 0.5 for a military market gives 0.25.
		assertEquals(0.25f, Chance.forCapture(entry, market), 1e-6f);
		entry.captureMultiplier = 0.1f;
		// The entry's own multiplier replaces the market's rather than stacking with it: 0.5 × 0.1
		// gives 0.05, not 0.025.
		assertEquals(0.05f, Chance.forCapture(entry, market), 1e-6f);
	}

	@Test
	public void prepareRefusesTwoGroupsTooManyTokensAForeignEntryAndTheCooldown() {
		List<Stock.Entry> entries = Stock.list(market);
		Selection selection = new Selection();
		List<Stock.Entry> open = new ArrayList<Stock.Entry>(entries.subList(0, 2));
		selection.groups.put("open_market", open);
		market.getMemoryWithoutUpdate().set(RaidSelection.SELECTED, selection);
		MarketCMD.TempData data = new MarketCMD.TempData();
		data.canRaid = true;
		// Two open-market entries with 3 tokens available are accepted and give one objective of
		// the VALUABLE type.
		assertTrue(DirectShipRaid.prepare(market, data, 3));
		assertEquals(1, data.objectives.size());
		assertEquals(MarketCMD.RaidType.VALUABLE, data.raidType);

		selection.groups.put("black_market", entries.subList(3, 4));
		// A second non-empty group is refused.
		assertFalse(DirectShipRaid.prepare(market, data, 3));
		selection.groups.remove("black_market");

		selection.marineTokens = 4;
		// Asking for 4 tokens when only 3 are available is refused; the test then sets the count
		// back to 1.
		assertFalse(DirectShipRaid.prepare(market, data, 3));
		selection.marineTokens = 1;

		open.add(entries.get(3));
		// An entry from another submarket inside the open-market group is refused.
		assertFalse(DirectShipRaid.prepare(market, data, 3));
		open.remove(2);

		Global.getSector().getMemoryWithoutUpdate().set("$raid_cooldown", true, 5f);
		assertFalse(DirectShipRaid.prepare(market, data, 3));
	}

	@Test
	public void storageLocalResourcesFreeTransferAndPlayerMarketsAreNotEligible() {
		ExampleGame.stock(market, "local_resources", ship(HullSize.FRIGATE, 0, 0));
		ExampleGame.stock(market, "free_port", ship(HullSize.FRIGATE, 0, 0));
		market.getSubmarket("free_port").getPlugin().setFreeTransfer(true);
		// Storage, local_resources and a submarket with free transfer are left out, so the list
		// holds only the three trade markets and their 5 ships.
		assertEquals(Arrays.asList("open_market", "black_market", "military"), Stock.marketIds(market));
		assertEquals(5, Stock.list(market).size());
		assertTrue(Stock.eligible(market));
		market.setFactionId("player");
		// The same market is no longer eligible once the player owns it.
		assertFalse(Stock.eligible(market));
	}

	@Test
	public void aShipListedInTwoSubmarketsCountsOnce() {
		MarketAPI twice = new MarketAPI("Twice", "independent");
		FleetMemberAPI ship = ship(HullSize.FRIGATE, 0, 0);
		ExampleGame.stock(twice, "open_market", ship);
		ExampleGame.stock(twice, "black_market", ship);
		List<Stock.Entry> entries = Stock.list(twice);
		// The same ship object in two submarkets yields one entry, whose source is the first
		// submarket, open_market.
		assertEquals(1, entries.size());
		assertEquals("open_market", entries.get(0).source);

		Settings.raidChance = 100f;
		// The same entry is passed twice, yet at a chance of 1 only one seizure is counted.
		ShipObjective objective = new ShipObjective(twice, Arrays.asList(entries.get(0), entries.get(0)),
				new RaidListener.Batch());
		objective.setMarinesAssigned(1);
		objective.performRaid(null, new Random(), 1f, new TextPanelAPI());
		assertEquals(1, objective.batch.seized);
		assertTrue(twice.getSubmarket("open_market").getCargo().getMothballedShips().getMembersListCopy().isEmpty());
		// The seized ship is removed from both submarkets it was listed in.
		assertTrue(twice.getSubmarket("black_market").getCargo().getMothballedShips().getMembersListCopy().isEmpty());
		assertEquals(0, ship.getOwner());
		// After the seizure the ship's owner is 0 and it has no captain.
		assertNull(ship.getCaptain());
	}
}

/*
 * The ship raid's jobs, each through the rule command and the dialog as the stand-in game drives
 * them: the raid menu, the picker, marking ships, sizing the force, the raid, and RaidListener in
 * the game's valuables raid.
 */
package bridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.graid.GroundRaidObjectivePlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class RaidTest {
	/**
	 * Compared as a list, so the order must match: the valuables raid, the ship raid, then go
	 * back.
	 */
	private static final List<Object> RAID_MENU = Arrays.<Object>asList(MarketCMD.RAID_VALUABLE, "mssChooseShips",
			MarketCMD.RAID_GO_BACK);

	private MarketAPI market;
	private InteractionDialogAPI dialog;

	@Before
	public void newGame() throws Exception {
		start();
	}

	/**
	 * Takes mods so a test can replay its steps with nexerelin enabled; each call builds a new
	 * game and dialog.
	 */
	private void start(String... mods) throws Exception {
		market = ExampleGame.newGame(mods);
		dialog = new InteractionDialogAPI(new SectorEntityToken(market));
	}

	/**
	 * Uses a fresh dialog for each check, so the option states are computed again after the test
	 * changes marines, cooldown or stock.
	 */
	private InteractionDialogAPI raidMenu() throws Exception {
		InteractionDialogAPI menu = new InteractionDialogAPI(new SectorEntityToken(market));
		menu.pick(InteractionDialogAPI.MARKET_RAID);
		return menu;
	}

	private void openPicker() throws Exception {
		dialog.pick(InteractionDialogAPI.MARKET_RAID);
		dialog.pick("mssChooseShips");
	}

	/**
	 * Marks the ships in those cells, confirms, commits every token and confirms again.
	 */
	private void raid(int... cells) throws Exception {
		// The first confirm closes the picker, and the advance lets the dialog open the force
		// dialog. There the button commits every token, the next advance redraws it, and the last
		// confirm sets the raid going. The raid is settled only on a later advance, which the
		// callers make themselves.
		openPicker();
		for (int cell : cells) {
			ExampleGame.click(dialog, cell);
		}
		dialog.confirm();
		dialog.advance(0.1f);
		dialog.pressButton("全部投入");
		dialog.advance(0.1f);
		dialog.confirm();
	}

	private void sell(String submarket) {
		CargoAPI cargo = market.getSubmarket(submarket).getCargo();
		// Iterates over a copy of the members list, so removing ships while looping is fine.
		for (FleetMemberAPI ship : cargo.getMothballedShips().getMembersListCopy()) {
			cargo.getMothballedShips().removeFleetMember(ship);
		}
	}

	/**
	 * Joins every label of the custom panel, one per line; startsWith checks then test the first
	 * label, the dialog's title.
	 */
	private String text() {
		StringBuilder text = new StringBuilder();
		for (LabelAPI label : dialog.getCustomPanel().find(LabelAPI.class)) {
			text.append(label.getText()).append('\n');
		}
		return text.toString();
	}

	/**
	 * Gives one entry for each button whose text matches, in the order of the labels asked for; a
	 * label with no button adds nothing, so the list comes back shorter.
	 */
	private List<Boolean> enabled(String... labels) {
		List<Boolean> out = new ArrayList<Boolean>();
		for (String label : labels) {
			for (ButtonAPI button : dialog.getCustomPanel().find(ButtonAPI.class)) {
				if (button.getText().equals(label)) {
					out.add(button.isEnabled());
				}
			}
		}
		return out;
	}

	private List<String> fleetIds() {
		List<String> ids = new ArrayList<String>();
		for (FleetMemberAPI ship : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {
			ids.add(ship.getId());
		}
		return ids;
	}

	@Test
	public void theRaidMenuOffersTheShipRaidAboveGoBack() throws Exception {
		InteractionDialogAPI menu = raidMenu();
		assertEquals(RAID_MENU, new ArrayList<Object>(menu.getOptionPanel().getOptions().keySet()));
		assertTrue(menu.getOptionPanel().getOptions().get("mssChooseShips").enabled);
		assertEquals(Keyboard.KEY_ESCAPE, menu.getOptionPanel().getOptions().get(MarketCMD.RAID_GO_BACK).shortcut);
	}

	@Test
	public void theShipRaidIsDisabledWithoutMarinesDuringTheCooldownAndWithoutShips() throws Exception {
		CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
		// Adding the negative of the current count leaves zero marines. The three conditions are
		// then checked one at a time: no marines, the cooldown key set for 5 days, and no ships in
		// the three raidable markets. The ship in storage does not count.
		cargo.addMarines(-cargo.getMarines());
		assertFalse(raidMenu().getOptionPanel().getOptions().get("mssChooseShips").enabled);
		cargo.addMarines(300);
		Global.getSector().getMemoryWithoutUpdate().set("$raid_cooldown", true, 5f);
		assertFalse(raidMenu().getOptionPanel().getOptions().get("mssChooseShips").enabled);
		Global.getSector().getMemoryWithoutUpdate().unset("$raid_cooldown");
		sell("open_market");
		sell("black_market");
		sell("military");
		assertFalse(raidMenu().getOptionPanel().getOptions().get("mssChooseShips").enabled);
	}

	@Test
	public void thePickerHasATabPerSubmarketAndOpensOnTheFirstWithShips() throws Exception {
		sell("open_market");
		openPicker();
		assertTrue(dialog.getCustomDialog() instanceof MarketTabsDialog);
		List<ButtonAPI> tabs = dialog.getCustomPanel().find(ButtonAPI.class);
		// The tab labels carry their ship counts in full-width parentheses: 0 after the open
		// market is emptied, then 1 and 1.
		assertEquals("Open Market（0）", tabs.get(0).getText());
		assertEquals("Black Market（1）", tabs.get(1).getText());
		assertEquals("Military Market（1）", tabs.get(2).getText());
		assertFalse(tabs.get(0).isHighlighted());
		// The picker opens on the first tab that has ships, here the black market.
		assertTrue(tabs.get(1).isHighlighted());
	}

	@Test
	public void withoutShipsOrDuringTheCooldownTheRaidMenuComesBackInsteadOfThePicker() throws Exception {
		dialog.pick(InteractionDialogAPI.MARKET_RAID);
		// Ships are sold after the raid menu showed the option enabled, so picking it must check
		// again: no picker opens, a paragraph is added and the raid menu returns.
		sell("open_market");
		sell("black_market");
		sell("military");
		dialog.pick("mssChooseShips");
		assertNull(dialog.getCustomDialog());
		assertTrue(dialog.getTextPanel().getParagraphs().contains("当前殖民地没有可突袭的待售舰船。"));
		assertEquals(RAID_MENU, new ArrayList<Object>(dialog.getOptionPanel().getOptions().keySet()));

		start();
		dialog.pick(InteractionDialogAPI.MARKET_RAID);
		// The cooldown starts after the menu is shown and is caught the same way.
		Global.getSector().getMemoryWithoutUpdate().set("$raid_cooldown", true, 5f);
		dialog.pick("mssChooseShips");
		assertNull(dialog.getCustomDialog());
		assertEquals(RAID_MENU, new ArrayList<Object>(dialog.getOptionPanel().getOptions().keySet()));
	}

	@Test
	public void aClickMarksAShipASecondUnmarksItAndSwitchingTabsClearsTheChoice() throws Exception {
		openPicker();
		// Cell 0 is m1, the first open-market ship; a second click on it removes the mark.
		ExampleGame.click(dialog, 0);
		assertTrue(text().contains("已选 1 艘"));
		assertEquals(Collections.singleton("m1"), ExampleGame.grid(dialog).marked);
		ExampleGame.click(dialog, 0);
		assertTrue(text().contains("已选 0 艘"));
		assertTrue(ExampleGame.grid(dialog).marked.isEmpty());

		ExampleGame.click(dialog, 1);
		// Switching to another tab empties the choice made on the previous one.
		dialog.pressButton("Black Market");
		dialog.advance(0.1f);
		MarketTabsDialog picker = (MarketTabsDialog) dialog.getCustomDialog();
		assertEquals("black_market", picker.selectedMarket());
		assertTrue(picker.selectedShipIds().isEmpty());
		assertTrue(text().contains("已选 0 艘"));
	}

	@Test
	public void confirmSizesTheForceAndCancelGoesBackWithTheShipsKept() throws Exception {
		openPicker();
		// Confirming with nothing marked keeps the picker: after the advance its title is still
		// the first label.
		dialog.confirm();
		dialog.advance(0.1f);
		assertTrue(text().startsWith("选择舰船市场\n"));

		ExampleGame.click(dialog, 0);
		ExampleGame.click(dialog, 1);
		dialog.confirm();
		// With ships marked, confirm closes the picker, and the force dialog appears only on the
		// next advance.
		assertNull(dialog.getCustomDialog());
		dialog.advance(0.1f);
		String text = text();
		assertTrue(text.startsWith("突袭舰船市场：确认行动\n"));
		assertTrue(text.contains("当前陆战队员总数：300 人；可用突袭部队：3 支。"));
		assertTrue(text.contains("投入：1 支；预备队：2 支。"));
		// The phrase appears exactly twice, once for each of the two marked ships, giving three
		// pieces.
		assertEquals(3, text.split("成功率").length);
		// With 3 tokens and 1 committed, the two buttons that lower the count are disabled. After
		// one more is added, all four buttons are enabled, even with 2 of 3 committed.
		assertEquals(Arrays.asList(false, false, true, true), enabled("最少投入", "减少一支", "增加一支", "全部投入"));

		dialog.pressButton("增加一支");
		dialog.advance(0.1f);
		assertTrue(text().contains("投入：2 支；预备队：1 支。"));
		assertEquals(Arrays.asList(true, true, true, true), enabled("最少投入", "减少一支", "增加一支", "全部投入"));

		dialog.cancel();
		dialog.advance(0.1f);
		assertTrue(text().startsWith("选择舰船市场\n"));
		// Cancel goes back to the picker with m1 and m2 still marked; Set equality ignores order,
		// so only membership is checked.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("m1", "m2")),
				((MarketTabsDialog) dialog.getCustomDialog()).selectedShipIds());
	}

	@Test
	public void theRaidSeizesTheChosenShipsWithAndWithoutNexerelin() throws Exception {
		for (String[] mods : new String[][] { {}, { "nexerelin" } }) {
			start(mods);
			// 100 is clamped to a probability of 1, so every roll wins.
			Settings.raidChance = 100f;
			raid(0, 1);
			// The ships are not in the fleet yet; they join on the next advance, after p1 and p2,
			// in the order they were marked.
			assertEquals(Arrays.asList("p1", "p2"), fleetIds());
			dialog.advance(0.1f);
			assertEquals(Arrays.asList("p1", "p2", "m1", "m2"), fleetIds());
			FleetMemberAPI seized = Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy().get(2);
			assertTrue(seized.getRepairTracker().isMothballed());
			// A seized ship arrives mothballed with CR exactly 0.
			assertEquals(0f, seized.getRepairTracker().getCR(), 0f);
			// Two of the open market's three ships are gone, leaving one.
			assertEquals(1, market.getSubmarket("open_market").getCargo().getMothballedShips().getMembersListCopy().size());
			assertTrue(dialog.getTextPanel().getParagraphs()
					.contains("Open Market / Kestrel / Swift：已加入舰队（封存，战备为零）。"));
			assertTrue(RaidSelection.cooldownActive());
		}
	}

	@Test
	public void aLostRollKeepsTheShipAndARefusedRaidDoesNothing() throws Exception {
		// A chance of 0 loses every roll. The ship stays, but the cooldown still starts, so a lost
		// raid counts as a raid.
		Settings.raidChance = 0f;
		raid(0);
		dialog.advance(0.1f);
		assertTrue(dialog.getTextPanel().getParagraphs().contains("Open Market / Kestrel / Swift：未能夺取。"));
		assertEquals(3, market.getSubmarket("open_market").getCargo().getMothballedShips().getMembersListCopy().size());
		assertTrue(RaidSelection.cooldownActive());

		start();
		raid(0);
		// Removing 200 marines after the force is committed but before the raid runs makes the
		// raid refuse. The fleet stays as it was and no cooldown starts.
		Global.getSector().getPlayerFleet().getCargo().addMarines(-200);
		dialog.advance(0.1f);
		assertTrue(dialog.getTextPanel().getParagraphs().contains("突袭条件或库存已变化，行动未执行，请重新选择。"));
		assertEquals(Arrays.asList("p1", "p2"), fleetIds());
		assertFalse(RaidSelection.cooldownActive());
	}

	@Test
	public void theListenerAddsOneObjectivePerGroupToTheGamesValuablesRaid() throws Exception {
		List<Stock.Entry> entries = Stock.list(market);
		Selection selection = new Selection();
		selection.groups.put("open_market", entries.subList(0, 2));
		// Index 3 is the entry after the open market's three, placed here as the black market's
		// group.
		selection.groups.put("black_market", entries.subList(3, 4));
		// The empty military group prints nothing, so only two lines appear.
		selection.groups.put("military", new ArrayList<Stock.Entry>());
		market.getMemoryWithoutUpdate().set(RaidSelection.SELECTED, selection);
		// Runs the game's valuables raid command with the selection stored in the market's memory.
		// It is expected to list one line for each group that is not empty.
		new MarketCMD().execute(null, dialog, Misc.tokenize("raidValuable"), new HashMap<>());
		List<String> listed = dialog.getTextPanel().getParagraphs();
		assertEquals(2, listed.size());
		assertTrue(listed.get(0).startsWith("突袭Open Market：已选 2 艘 — 2 艘（逐艘判定）, "));
		assertTrue(listed.get(1).startsWith("突袭Black Market：已选 1 艘 — 1 艘（逐艘判定）, "));

		List<GroundRaidObjectivePlugin> objectives = new ArrayList<GroundRaidObjectivePlugin>();
		RaidListener listener = new RaidListener();
		// A call whose last argument is 4 adds no objective; after two calls with 5 the list holds
		// two objectives.
		listener.modifyRaidObjectives(market, null, objectives, MarketCMD.RaidType.VALUABLE, 1, 4);
		assertTrue(objectives.isEmpty());
		listener.modifyRaidObjectives(market, null, objectives, MarketCMD.RaidType.VALUABLE, 1, 5);
		listener.modifyRaidObjectives(market, null, objectives, MarketCMD.RaidType.VALUABLE, 1, 5);
		assertEquals(2, objectives.size());
		// Both objectives share one Batch object, so their results are counted together.
		assertSame(((ShipObjective) objectives.get(0)).batch, ((ShipObjective) objectives.get(1)).batch);
	}
}

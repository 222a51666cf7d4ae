/*
 * The start: a short example that plays the game's part on the stand-in of the game (stubs/) and
 * prints what the game would show. Its arguments are the ids of the other mods enabled (none, or
 * nexerelin). It builds a sector, loads the mod from mod_info.json, raids a market's ships and,
 * with nexerelin, conquers that market. It sits in package bridarel to hand the mouse's state to
 * the ship grid, and stays out of the mod's jar.
 */
package bridarel;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CustomDialogDelegate;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.PositionAPI;

import exerelin.campaign.InvasionRound;
import exerelin.campaign.intel.groundbattle.GroundBattleCampaignListener;
import exerelin.campaign.intel.groundbattle.GroundBattleIntel;
import exerelin.utilities.InvasionListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ExampleGame {
	/**
	 * The mod's folder: the project's root, where the start runs.
	 */
	static final File MOD_FOLDER = new File(".");

	private ExampleGame() {
	}

	public static void main(String[] args) throws Exception {
		MarketAPI market = newGame(args);
		InteractionDialogAPI dialog = new InteractionDialogAPI(new SectorEntityToken(market));
		dialog.pick(InteractionDialogAPI.MARKET_RAID);
		showOptions(dialog);
		dialog.pick("mssChooseShips");
		click(dialog, 0);
		click(dialog, 1);
		showCustomDialog(dialog);
		dialog.confirm();
		dialog.advance(0.1f);
		showCustomDialog(dialog);
		dialog.pressButton("增加一支");
		dialog.advance(0.1f);
		showCustomDialog(dialog);
		dialog.confirm();
		dialog.advance(0.1f);
		showShips("Player fleet", Global.getSector().getPlayerFleet().getFleetData());
		if (Global.getSettings().getModManager().isModEnabled("nexerelin")) {
			conquer(market);
			showShips("Storage of " + market.getName(),
					market.getSubmarket(Submarkets.SUBMARKET_STORAGE).getCargo().getMothballedShips());
		}
	}

	/**
	 * A new game with the mods given and this one enabled: the player fleet with 300 marines and
	 * two ships, and one independent market whose open, black and military markets and storage
	 * hold mothballed ships. The mod is loaded; the market is returned.
	 */
	static MarketAPI newGame(String... mods) throws Exception {
		ModManagerAPI modManager = new ModManagerAPI();
		for (String mod : mods) {
			modManager.enable(mod, null);
		}
		modManager.enable(modInfo().getString("id"), MOD_FOLDER);
		CampaignFleetAPI fleet = new CampaignFleetAPI();
		fleet.getCargo().addMarines(300);
		fleet.getFleetData().addFleetMember(ship("p1", "Wayfarer", "Kestrel", HullSize.FRIGATE, 5, 20000));
		fleet.getFleetData().addFleetMember(ship("p2", "Long Haul", "Heron", HullSize.DESTROYER, 10, 60000));
		Global.setUp(new SectorAPI(fleet), new SettingsAPI(modManager));
		MarketAPI market = new MarketAPI("Port Amber", "independent");
		stock(market, "open_market", ship("m1", "Swift", "Kestrel", HullSize.FRIGATE, 5, 20000),
				ship("m2", "Stout", "Heron", HullSize.DESTROYER, 10, 60000),
				ship("m3", "Bulwark", "Albatross", HullSize.CRUISER, 18, 150000));
		stock(market, "black_market", ship("m4", "Titan", "Leviathan", HullSize.CAPITAL_SHIP, 40, 400000));
		stock(market, "military", ship("m5", "Vigil", "Heron", HullSize.DESTROYER, 10, 60000));
		stock(market, Submarkets.SUBMARKET_STORAGE, ship("m6", "Old Mule", "Albatross", HullSize.CRUISER, 18, 150000));
		loadMod();
		return market;
	}

	static JSONObject modInfo() throws IOException {
		return new JSONObject(new String(Files.readAllBytes(new File(MOD_FOLDER, "mod_info.json").toPath()),
				StandardCharsets.UTF_8));
	}

	/**
	 * What the game does at a game load: creates the plugin that mod_info.json names and calls
	 * onGameLoad.
	 */
	static void loadMod() throws Exception {
		((BaseModPlugin) Class.forName(modInfo().getString("modPlugin")).newInstance()).onGameLoad(false);
	}

	static FleetMemberAPI ship(String id, String name, String hull, HullSize size, float deploymentPoints,
			float value) {
		return new FleetMemberAPI(id, name, new ShipHullSpecAPI(hull, size), deploymentPoints, value);
	}

	static void stock(MarketAPI market, String submarket, FleetMemberAPI... ships) {
		market.addSubmarket(submarket);
		CargoAPI cargo = market.getSubmarket(submarket).getCargo();
		cargo.initMothballedShips(market.getFactionId());
		for (FleetMemberAPI ship : ships) {
			cargo.getMothballedShips().addFleetMember(ship);
		}
	}

	/**
	 * The player clicks the ship in that cell of the open picker's grid: the mouse's state is
	 * handed to the grid as pollMouse does where a display exists.
	 */
	static void click(InteractionDialogAPI dialog, int cell) {
		NativeShipGrid.SelectionPlugin grid = grid(dialog);
		PositionAPI cells = grid.shipList.getPosition();
		int x = (int) (cells.getX() + (cell % grid.columns + 0.5f) * grid.cell);
		int y = (int) (cells.getY() + cells.getHeight() - (cell / grid.columns + 0.5f) * grid.cell);
		grid.sampleMouse(false, x, y, false);
		grid.sampleMouse(true, x, y, false);
	}

	/**
	 * The ship grid of the open picker, or null.
	 */
	static NativeShipGrid.SelectionPlugin grid(InteractionDialogAPI dialog) {
		for (CustomPanelAPI panel : dialog.getCustomPanel().find(CustomPanelAPI.class)) {
			if (panel.getPlugin() instanceof NativeShipGrid.SelectionPlugin) {
				return (NativeShipGrid.SelectionPlugin) panel.getPlugin();
			}
		}
		return null;
	}

	/**
	 * Nexerelin's part: the player starts a ground battle for the market, the player fleet fights
	 * an invasion round and the market passes to the player.
	 */
	static void conquer(MarketAPI market) {
		for (GroundBattleCampaignListener listener : Global.getSector().getListenerManager()
				.getListeners(GroundBattleCampaignListener.class)) {
			listener.reportBattleStarted(new GroundBattleIntel(market, true));
		}
		for (InvasionListener listener : Global.getSector().getListenerManager().getListeners(InvasionListener.class)) {
			listener.reportInvasionRound(new InvasionRound.InvasionRoundResult(), Global.getSector().getPlayerFleet(),
					market, 300f, 100f);
		}
		transfer(market, "player", true);
	}

	/**
	 * Nexerelin's part: the market passes to a faction, by the player's capture or not.
	 */
	static void transfer(MarketAPI market, String faction, boolean captured) {
		FactionAPI previous = new FactionAPI(market.getFactionId());
		market.setFactionId(faction);
		for (InvasionListener listener : Global.getSector().getListenerManager().getListeners(InvasionListener.class)) {
			listener.reportMarketTransfered(market, new FactionAPI(faction), previous, captured, captured,
					new ArrayList<String>(), 0f);
		}
	}

	static void showOptions(InteractionDialogAPI dialog) {
		for (OptionPanelAPI.Option option : dialog.getOptionPanel().getOptions().values()) {
			System.out.println("  [" + option.text + "]" + (option.enabled ? "" : " (disabled)"));
		}
	}

	static void showCustomDialog(InteractionDialogAPI dialog) {
		CustomDialogDelegate delegate = dialog.getCustomDialog();
		System.out.println("  +--");
		for (LabelAPI label : dialog.getCustomPanel().find(LabelAPI.class)) {
			System.out.println("  | " + label.getText());
		}
		StringBuilder buttons = new StringBuilder("  |");
		for (ButtonAPI button : dialog.getCustomPanel().find(ButtonAPI.class)) {
			buttons.append(" [").append(button.getText()).append(button.isEnabled() ? "" : " (disabled)")
					.append(button.isHighlighted() ? " *" : "").append("]");
		}
		System.out.println(buttons + "\n  | [" + delegate.getConfirmText() + "] [" + delegate.getCancelText() + "]");
	}

	static void showShips(String title, FleetDataAPI ships) {
		System.out.println(title + ":");
		for (FleetMemberAPI ship : ships.getMembersListCopy()) {
			System.out.println("  " + ship.getShipName() + " (" + ship.getHullSpec().getHullName() + ")"
					+ (ship.getRepairTracker().isMothballed() ? ", mothballed, CR " + ship.getRepairTracker().getCR() : ""));
		}
	}
}

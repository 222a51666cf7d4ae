/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The game's raid on a market. execute takes the dialog, its market and the player fleet and runs
 * the step its first token names: raidMenu offers a valuables raid; raidValuable builds the
 * objectives, which every GroundRaidObjectivesListener may change in passes 0 to 10, and lists
 * them; raidConfirm carries them out, reports them and starts the raid cooldown.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.GroundRaidObjectivesListener;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.graid.GroundRaidObjectivePlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MarketCMD extends BaseCommandPlugin {
	public static final String RAID_VALUABLE = "mktRaidValuable";
	public static final String RAID_GO_BACK = "mktRaidGoBack";
	/**
	 * Days that the raid cooldown lasts.
	 */
	public static final float RAID_COOLDOWN_DAYS = 30f;

	public enum RaidType {
		VALUABLE, DISRUPT
	}

	public enum RaidDangerLevel {
		LOW, MEDIUM, HIGH
	}

	public static class TempData {
		public boolean canRaid;
		public List<GroundRaidObjectivePlugin> objectives;
		public RaidType raidType;
		public boolean nonMarket;
	}

	protected InteractionDialogAPI dialog;
	protected TextPanelAPI text;
	protected SectorEntityToken entity;
	protected MarketAPI market;
	protected CampaignFleetAPI playerFleet;
	protected TempData temp = new TempData();
	protected Map<String, MemoryAPI> memoryMap;

	public MarketCMD() {
	}

	public MarketCMD(SectorEntityToken entity) {
		init(entity);
	}

	private void init(SectorEntityToken entity) {
		this.entity = entity;
		market = entity.getMarket();
		playerFleet = Global.getSector().getPlayerFleet();
		temp.canRaid = !market.isPlayerOwned();
	}

	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params,
			Map<String, MemoryAPI> memoryMap) {
		this.dialog = dialog;
		this.memoryMap = memoryMap;
		text = dialog.getTextPanel();
		init(dialog.getInteractionTarget());
		String step = params.get(0).getString(memoryMap);
		if ("raidMenu".equals(step)) {
			raidMenu();
		} else if ("raidValuable".equals(step)) {
			raidValuable();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * One token for each 100 marines of the player fleet.
	 */
	public int getNumMarineTokens() {
		return playerFleet.getCargo().getMarines() / 100;
	}

	protected void raidMenu() {
		OptionPanelAPI options = dialog.getOptionPanel();
		options.clearOptions();
		options.addOption("Raid for valuables", RAID_VALUABLE);
		options.setEnabled(RAID_VALUABLE, temp.canRaid && getNumMarineTokens() > 0);
		options.addOption("Go back", RAID_GO_BACK);
	}

	/**
	 * The game has no valuables of its own here: the list holds what the listeners add. The
	 * stand-in rates every market's defences at 1.
	 */
	protected void raidValuable() {
		List<GroundRaidObjectivePlugin> objectives = new ArrayList<GroundRaidObjectivePlugin>();
		for (int pass = 0; pass <= 10; pass++) {
			for (GroundRaidObjectivesListener listener : listeners()) {
				listener.modifyRaidObjectives(market, entity, objectives, RaidType.VALUABLE, 1, pass);
			}
		}
		temp.objectives = objectives;
		temp.raidType = RaidType.VALUABLE;
		int tokens = getNumMarineTokens();
		for (GroundRaidObjectivePlugin objective : objectives) {
			text.addPara(objective.getName() + " — " + objective.getQuantityString(tokens) + ", "
					+ objective.getValue(tokens) + " credits");
		}
	}

	protected void raidConfirm(boolean secret) {
		Random random = new Random();
		CargoAPI loot = new CargoAPI();
		for (GroundRaidObjectivePlugin objective : temp.objectives) {
			if (objective.getMarinesAssigned() > 0) {
				objective.performRaid(loot, random, 1f, text);
			}
		}
		GroundRaidObjectivesListener.RaidResultData data = new GroundRaidObjectivesListener.RaidResultData();
		data.objectives = temp.objectives;
		for (GroundRaidObjectivesListener listener : listeners()) {
			listener.reportRaidObjectivesAchieved(data, dialog, memoryMap);
		}
		Global.getSector().getMemoryWithoutUpdate().set("$raid_cooldown", true, RAID_COOLDOWN_DAYS);
	}

	private static List<GroundRaidObjectivesListener> listeners() {
		return Global.getSector().getListenerManager().getListeners(GroundRaidObjectivesListener.class);
	}
}

/*
 * Runs the ship raid flow from rules: open handles the "menu" mode by rebuilding the raid menu,
 * and the "choose" mode by grouping stock by submarket and showing a MarketTabsDialog. Commands
 * picks the Nexerelin or the regular command class, loading Nexerelin ones by name so they are
 * touched only when that mod is enabled. The chosen ships reach RaidListener through the SELECTED
 * memory key, which is set only for the duration of the raidValuable command. reopen and
 * scheduleRaidTargets defer their work to a one-shot transient script that also runs while paused.
 */
package bridarel;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.CommandPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;

public final class RaidSelection {

	static final String SELECTED = "$mss_selected";

	/**
	 * Static and replaceable; the dialog and deferred scripts all route through this field.
	 */
	static Commands commands = new Commands() {
		public void run(String rule, InteractionDialogAPI dialog, String function, Map<String, MemoryAPI> memory) {
			try {
				boolean nex = Global.getSettings().getModManager().isModEnabled("nexerelin");
				CommandPlugin command;
				if ("raidMenu".equals(function)) {
					command = nex ? (CommandPlugin) Class.forName("bridarel.NexRaidMenu").newInstance()
  							  : new RaidMenu();
				} else {
					command = nex ? (CommandPlugin) Class.forName("bridarel.NexShipRaid").newInstance()
							  : new DirectShipRaid();
				}
				// The function name is tokenized into the parameter list the command receives.
				command.execute(rule, dialog, Misc.tokenize(function), memory);
			} catch (Exception e) {
				throw new RuntimeException("无法打开突袭菜单", e);
			}
		}
	};

	/**
	 * False when no sector exists; otherwise true while the "$raid_cooldown" key still has time
	 * before it expires.
	 */
	static boolean cooldownActive() {
		return Global.getSector() != null &&
				Global.getSector().getMemoryWithoutUpdate().getExpire("$raid_cooldown") > 0f;
	}

  public static void addMenuOption(InteractionDialogAPI dialog, MarketAPI market, boolean raidable,
  								   boolean marines) {
		// The option is added whenever raiding is enabled and the market is eligible, but stays
		// disabled without a raidable target, marines, stock, or while the cooldown runs.
		if (!Settings.raidEnabled || !Stock.eligible(market)) {
			return;
		}
		dialog.getOptionPanel().addOption("突袭舰船市场", "mssChooseShips");
		boolean hasStock = !Stock.list(market).isEmpty();
		dialog.getOptionPanel().setEnabled("mssChooseShips", raidable && marines && !cooldownActive() && hasStock);
		// Removing and re-adding the go-back option moves it below the new option; Escape is then
		// bound to it again.
		if (dialog.getOptionPanel().hasOption(MarketCMD.RAID_GO_BACK)) {
			dialog.getOptionPanel().removeOption(MarketCMD.RAID_GO_BACK);
			dialog.getOptionPanel().addOption("返回", MarketCMD.RAID_GO_BACK);
			dialog.getOptionPanel().setShortcut(MarketCMD.RAID_GO_BACK, Keyboard.KEY_ESCAPE, false, false, false, true);
		}
	}

	static void clear(MarketAPI market) {
		market.getMemoryWithoutUpdate().unset(SELECTED);
	}

	/**
	 * Shows the selector again on the next frame, unless the cooldown started or the market
	 * stopped being eligible meanwhile.
	 */
	static void reopen(final MarketTabsDialog selector) {
		Global.getSector().addTransientScript(new EveryFrameScript() {
			boolean done;

			public boolean isDone() {
				return done;
			}

			public boolean runWhilePaused() {
				return true;
			}

			public void advance(float amount) {
				if (done) {
					return;
				}
				// Marked done before any work, so the script acts at most once even if showing the
				// dialog throws.
				done = true;
				if (!cooldownActive() && Stock.eligible(selector.market)) {
					selector.dialog.showCustomDialog(selector.width, selector.height, selector);
				}
			}
		});
	}

	/**
	 * Returns false for a missing dialog, target, market or parameter, and for any mode other than
	 * "menu" or "choose".
	 */
	public static boolean open(String rule, InteractionDialogAPI dialog, List<Misc.Token> params,
							   Map<String, MemoryAPI> memory) {
		if (dialog == null || dialog.getInteractionTarget() == null || params.isEmpty()) {
			return false;
		}
		MarketAPI market = dialog.getInteractionTarget().getMarket();
		if (market == null) {
			return false;
		}
		String mode = params.get(0).getString(memory);
		if ("menu".equals(mode)) {
			clear(market);
			commands.run(rule, dialog, "raidMenu", memory);
			return true;
		}
		if (!"choose".equals(mode)) {
			return false;
		}
		// When the ship raid is no longer allowed, the selection is cleared and the raid menu is
		// shown again instead of the picker.
		if (!Settings.raidEnabled || !Stock.eligible(market) || cooldownActive()) {
			clear(market);
			commands.run(rule, dialog, "raidMenu", memory);
			return true;
		}
		List<Stock.Entry> entries = Stock.list(market);
		if (entries.isEmpty()) {
			dialog.getTextPanel().addPara("当前殖民地没有可突袭的待售舰船。");
			commands.run(rule, dialog, "raidMenu", memory);
			return true;
		}
		// Seeded from marketIds so tabs follow that order and empty submarkets still get a tab; an
		// entry whose source is not listed gets a tab appended at the end.
		Map<String, List<Stock.Entry>> grouped = new LinkedHashMap<String, List<Stock.Entry>>();
		for (String submarket : Stock.marketIds(market)) {
			grouped.put(submarket, new ArrayList<Stock.Entry>());
		}
		for (Stock.Entry e : entries) {
			List<Stock.Entry> list = grouped.get(e.source);
			if (list == null) {
				list = new ArrayList<Stock.Entry>();
				grouped.put(e.source, list);
			}
			list.add(e);
		}
		// Capped at 1000 by 700: a 1920 by 1080 screen gives 1000 by 700, while 1024 by 768 gives
		// 921.6 by 629.76.
		float width = Math.min(1000f, Global.getSettings().getScreenWidth() * 0.9f);
		float height = Math.min(700f, Global.getSettings().getScreenHeight() * 0.82f);
		MarketTabsDialog selector = new MarketTabsDialog(rule, dialog, market, grouped, memory, width, height);
		dialog.showCustomDialog(width, height, selector);
		return true;
	}

	static void scheduleRaidTargets(String rule, InteractionDialogAPI dialog,
									MarketAPI market, Selection selection, Map<String, MemoryAPI> memory) {
		Global.getSector().addTransientScript(
				new OpenRaidTargets(rule, dialog, market, selection, memory));
	}

	private static final class OpenRaidTargets implements EveryFrameScript {
		final String rule;
		final InteractionDialogAPI dialog;
		final MarketAPI market;
		final Selection selection;
		final Map<String, MemoryAPI> memory;
		boolean done;

		OpenRaidTargets(String rule, InteractionDialogAPI dialog, MarketAPI market,
						Selection selection, Map<String, MemoryAPI> memory) {
			this.rule = rule;
			this.dialog = dialog;
			this.market = market;
			this.selection = selection;
			this.memory = memory;
		}

		public boolean isDone() {
			return done;
		}

		public boolean runWhilePaused() {
			return true;
		}

		public void advance(float amount) {
			if (done) {
				return;
			}
			done = true;
			if (cooldownActive() || !Stock.eligible(market)) {
				return;
			}
			// Proceeds only when exactly one submarket group was chosen.
			if (selection.groups.size() != 1) {
				return;
			}
			List<Stock.Entry> checked = new ArrayList<Stock.Entry>();
			// Entries are checked again because stock may have changed while the dialog was open;
			// ships no longer available are dropped.
			for (List<Stock.Entry> group : selection.groups.values()) {
				for (Stock.Entry entry : group) {
					if (Stock.available(market, entry)) {
						checked.add(entry);
					}
				}
			}
			if (checked.isEmpty()) {
				dialog.getTextPanel().addPara("已选市场的舰船库存发生变化，请重新选择。");
				return;
			}
			selection.groups.clear();
			// The groups are rebuilt under the first entry's source, which is the single chosen
			// submarket.
			selection.groups.put(checked.get(0).source, checked);
			market.getMemoryWithoutUpdate().set(SELECTED, selection);
			try {
				commands.run(rule, dialog, "raidValuable", memory);
			} finally {
				market.getMemoryWithoutUpdate().unset(SELECTED);
			}
		}
	}

	interface Commands {
		void run(String rule, InteractionDialogAPI dialog, String function, Map<String, MemoryAPI> memory);
	}
}

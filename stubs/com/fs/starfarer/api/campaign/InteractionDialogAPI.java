/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A dialog with a market: its options, its text and at most one open custom dialog. The host side
 * plays the player: picking an option runs the matching rows of the enabled mods'
 * data/campaign/rules.csv, the custom dialog's buttons are pressed, and frames go by.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.CommandPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.util.Misc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class InteractionDialogAPI {
	/**
	 * The option of the market's menu that opens its raid menu.
	 */
	public static final String MARKET_RAID = "marketRaid";

	private final SectorEntityToken target;
	private final OptionPanelAPI optionPanel = new OptionPanelAPI();
	private final TextPanelAPI textPanel = new TextPanelAPI();
	private final Map<String, MemoryAPI> memory = new HashMap<String, MemoryAPI>();
	private CustomDialogDelegate customDialog;
	private CustomPanelAPI customPanel;

	/**
	 * Host side: opens the dialog on the market's menu.
	 */
	public InteractionDialogAPI(SectorEntityToken target) {
		this.target = target;
		memory.put("local", target.getMarket().getMemoryWithoutUpdate());
		optionPanel.addOption("Raid", MARKET_RAID);
	}

	public SectorEntityToken getInteractionTarget() {
		return target;
	}

	public OptionPanelAPI getOptionPanel() {
		return optionPanel;
	}

	public TextPanelAPI getTextPanel() {
		return textPanel;
	}

	/**
	 * Builds a panel of that size in the middle of the screen, for the delegate to fill.
	 */
	public void showCustomDialog(float width, float height, CustomDialogDelegate delegate) {
		customDialog = delegate;
		customPanel = new CustomPanelAPI(width, height, delegate.getCustomPanelPlugin());
		customPanel.getPosition().inTL((Global.getSettings().getScreenWidth() - width) / 2f,
				(Global.getSettings().getScreenHeight() - height) / 2f);
		delegate.createCustomDialog(customPanel, new CustomDialogDelegate.CustomDialogCallback() {
		});
	}

	/**
	 * Host side: the player picks an enabled option; it sets $option and runs the script of each
	 * row triggered by DialogOptionSelected under the condition "$option == <option>", a script
	 * line "Command args" running that rule command with the args tokenized. Returns false for an
	 * option that is not shown or not enabled.
	 */
	public boolean pick(Object option) throws IOException, ReflectiveOperationException {
		OptionPanelAPI.Option shown = optionPanel.getOptions().get(option);
		if (shown == null || !shown.enabled) {
			return false;
		}
		System.out.println("> " + shown.text);
		memory.get("local").set("$option", option);
		for (File folder : Global.getSettings().getModManager().getEnabledMods().values()) {
			File rules = folder == null ? null : new File(folder, "data/campaign/rules.csv");
			if (rules == null || !rules.isFile()) {
				continue;
			}
			for (String line : Files.readAllLines(rules.toPath(), StandardCharsets.UTF_8)) {
				String[] row = line.split(",", -1);
				if (row.length < 4 || !"DialogOptionSelected".equals(row[1])
						|| !("$option == " + option).equals(row[2])) {
					continue;
				}
				String[] script = row[3].trim().split(" ", 2);
				CommandPlugin command = (CommandPlugin) Class.forName(
						"com.fs.starfarer.api.impl.campaign.rulecmd." + script[0]).newInstance();
				command.execute(row[0], this, Misc.tokenize(script.length > 1 ? script[1] : ""), memory);
			}
		}
		return true;
	}

	/**
	 * Host side: the open custom dialog, or null.
	 */
	public CustomDialogDelegate getCustomDialog() {
		return customDialog;
	}

	/**
	 * Host side: the open custom dialog's panel, or null.
	 */
	public CustomPanelAPI getCustomPanel() {
		return customPanel;
	}

	/**
	 * Host side: the custom dialog's confirm button, which closes it.
	 */
	public void confirm() {
		close().customDialogConfirm();
	}

	/**
	 * Host side: the custom dialog's cancel button, where it has one, which closes it.
	 */
	public void cancel() {
		if (customDialog.hasCancelButton()) {
			close().customDialogCancel();
		}
	}

	private CustomDialogDelegate close() {
		CustomDialogDelegate delegate = customDialog;
		customDialog = null;
		customPanel = null;
		return delegate;
	}

	/**
	 * Host side: the player presses the first enabled button of the open custom dialog whose text
	 * starts with label; the press goes to the dialog's panel plugin. Returns whether one was
	 * pressed.
	 */
	public boolean pressButton(String label) {
		for (ButtonAPI button : customPanel.find(ButtonAPI.class)) {
			if (button.isEnabled() && button.getText().startsWith(label)) {
				customPanel.getPlugin().buttonPressed(button.getData());
				return true;
			}
		}
		return false;
	}

	/**
	 * Host side: one frame: the open custom dialog's plugin advances, then the sector.
	 */
	public void advance(float amount) {
		if (customPanel != null && customPanel.getPlugin() != null) {
			customPanel.getPlugin().advance(amount);
		}
		Global.getSector().advance(amount);
	}
}

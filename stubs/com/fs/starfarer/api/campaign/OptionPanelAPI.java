/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The dialog's options in the order shown, each with its text, whether it is enabled and its
 * shortcut key. Adding an option that exists keeps its place.
 */
package com.fs.starfarer.api.campaign;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionPanelAPI {
	/**
	 * Host side: one option as the player sees it.
	 */
	public static class Option {
		public final String text;
		public boolean enabled = true;
		public int shortcut = -1;

		Option(String text) {
			this.text = text;
		}
	}

	private final Map<Object, Option> options = new LinkedHashMap<Object, Option>();

	public void addOption(String text, Object data) {
		options.put(data, new Option(text));
	}

	public void setEnabled(Object data, boolean enabled) {
		options.get(data).enabled = enabled;
	}

	public boolean hasOption(Object data) {
		return options.containsKey(data);
	}

	public void removeOption(Object data) {
		options.remove(data);
	}

	public void setShortcut(Object data, int key, boolean ctrl, boolean alt, boolean shift, boolean putLast) {
		options.get(data).shortcut = key;
	}

	public void clearOptions() {
		options.clear();
	}

	/**
	 * Host side: the options by their data, in the order shown.
	 */
	public Map<Object, Option> getOptions() {
		return options;
	}
}

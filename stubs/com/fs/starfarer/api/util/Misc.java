/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Rule-script tokens and the player's interface colours.
 */
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Misc {
	/**
	 * One word of a rule script: a literal, or a variable (starting with $) of the local memory.
	 */
	public static class Token {
		private final String string;

		Token(String string) {
			this.string = string;
		}

		public String getString(Map<String, MemoryAPI> memoryMap) {
			return string.startsWith("$") ? String.valueOf(memoryMap.get("local").get(string)) : string;
		}
	}

	private Misc() {
	}

	/**
	 * Splits a script's arguments at white space.
	 */
	public static List<Token> tokenize(String string) {
		List<Token> tokens = new ArrayList<Token>();
		for (String word : string.trim().split("\\s+")) {
			if (!word.isEmpty()) {
				tokens.add(new Token(word));
			}
		}
		return tokens;
	}

	public static Color getHighlightColor() {
		return new Color(255, 200, 0);
	}

	public static Color getBasePlayerColor() {
		return new Color(100, 200, 255);
	}

	public static Color getDarkPlayerColor() {
		return new Color(20, 60, 90);
	}
}

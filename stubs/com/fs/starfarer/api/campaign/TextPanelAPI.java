/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The dialog's text: it prints each paragraph and keeps it.
 */
package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.List;

public class TextPanelAPI {
	private final List<String> paragraphs = new ArrayList<String>();

	public void addPara(String text) {
		paragraphs.add(text);
		System.out.println("  | " + text);
	}

	/**
	 * Host side: every paragraph shown so far.
	 */
	public List<String> getParagraphs() {
		return paragraphs;
	}
}

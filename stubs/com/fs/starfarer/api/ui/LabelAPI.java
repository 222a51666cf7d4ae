/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A line of text.
 */
package com.fs.starfarer.api.ui;

public class LabelAPI extends UIComponentAPI {
	private String text;

	LabelAPI(String text, float width) {
		super(width, 20f);
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Host side.
	 */
	public String getText() {
		return text;
	}
}

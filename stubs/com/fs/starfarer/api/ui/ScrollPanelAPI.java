/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A scroller around a tooltip; the stand-in's tooltips never scroll, so none is made.
 */
package com.fs.starfarer.api.ui;

public class ScrollPanelAPI extends UIComponentAPI {
	private ScrollPanelAPI() {
		super(0f, 0f);
	}
}

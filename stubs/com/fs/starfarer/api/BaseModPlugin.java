/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The plugin that mod_info.json names; the host calls onGameLoad at every game load.
 */
package com.fs.starfarer.api;

public class BaseModPlugin {
	public void onGameLoad(boolean newGame) {
	}
}

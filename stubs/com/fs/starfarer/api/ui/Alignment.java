/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * How text lies in its element.
 */
package com.fs.starfarer.api.ui;

public enum Alignment {
	MID
}

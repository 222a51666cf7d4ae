/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Which corners of a button are cut.
 */
package com.fs.starfarer.api.ui;

public enum CutStyle {
	TL_BR
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A script that the sector advances every frame until it is done.
 */
package com.fs.starfarer.api;

public interface EveryFrameScript {
	boolean isDone();

	boolean runWhilePaused();

	void advance(float amount);
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A ship's combat readiness (0 to 1) and whether it is mothballed.
 */
package com.fs.starfarer.api.fleet;

public class RepairTrackerAPI {
	private float cr = 0.7f;
	private boolean mothballed;

	public void setCR(float cr) {
		this.cr = cr;
	}

	public void setMothballed(boolean mothballed) {
		this.mothballed = mothballed;
	}

	/**
	 * Host side.
	 */
	public float getCR() {
		return cr;
	}

	/**
	 * Host side.
	 */
	public boolean isMothballed() {
		return mothballed;
	}
}

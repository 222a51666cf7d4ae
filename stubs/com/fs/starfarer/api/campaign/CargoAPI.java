/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Cargo: marines, and the mothballed ships that a submarket sells or a storage keeps (null until
 * initMothballedShips).
 */
package com.fs.starfarer.api.campaign;

public class CargoAPI {
	private int marines;
	private FleetDataAPI mothballedShips;

	public int getMarines() {
		return marines;
	}

	public void addMarines(int count) {
		marines += count;
	}

	public FleetDataAPI getMothballedShips() {
		return mothballedShips;
	}

	public void initMothballedShips(String factionId) {
		mothballedShips = new FleetDataAPI();
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A fleet: its cargo and its ships.
 */
package com.fs.starfarer.api.campaign;

public class CampaignFleetAPI {
	private final CargoAPI cargo = new CargoAPI();
	private final FleetDataAPI fleetData = new FleetDataAPI();

	public CargoAPI getCargo() {
		return cargo;
	}

	public FleetDataAPI getFleetData() {
		return fleetData;
	}
}

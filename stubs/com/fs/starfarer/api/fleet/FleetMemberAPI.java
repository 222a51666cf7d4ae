/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A ship: its id, name, hull, deployment cost and base value, captain, owner and repair state. A
 * ship whose hull is a fighter's is a fighter wing.
 */
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

public class FleetMemberAPI {
	private final String id;
	private final String shipName;
	private final ShipHullSpecAPI hullSpec;
	private final float deploymentPoints;
	private final float baseValue;
	private final RepairTrackerAPI repairTracker = new RepairTrackerAPI();
	private PersonAPI captain = new PersonAPI();
	private int owner = 1;

	public FleetMemberAPI(String id, String shipName, ShipHullSpecAPI hullSpec, float deploymentPoints, float baseValue) {
		this.id = id;
		this.shipName = shipName;
		this.hullSpec = hullSpec;
		this.deploymentPoints = deploymentPoints;
		this.baseValue = baseValue;
	}

	public String getId() {
		return id;
	}

	public String getShipName() {
		return shipName;
	}

	public ShipHullSpecAPI getHullSpec() {
		return hullSpec;
	}

	public float getUnmodifiedDeploymentPointsCost() {
		return deploymentPoints;
	}

	public float getBaseValue() {
		return baseValue;
	}

	public boolean isFighterWing() {
		return hullSpec.getHullSize() == ShipHullSpecAPI.HullSize.FIGHTER;
	}

	public void setCaptain(PersonAPI captain) {
		this.captain = captain;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public RepairTrackerAPI getRepairTracker() {
		return repairTracker;
	}

	/**
	 * Host side: the captain, null for none.
	 */
	public PersonAPI getCaptain() {
		return captain;
	}

	/**
	 * Host side: 0 for the player's side.
	 */
	public int getOwner() {
		return owner;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A hull: its name and size; its sprite is named after it.
 */
package com.fs.starfarer.api.combat;

public class ShipHullSpecAPI {
	public enum HullSize {
		DEFAULT, FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP
	}

	private final String hullName;
	private final HullSize hullSize;

	public ShipHullSpecAPI(String hullName, HullSize hullSize) {
		this.hullName = hullName;
		this.hullSize = hullSize;
	}

	public HullSize getHullSize() {
		return hullSize;
	}

	public String getSpriteName() {
		return "graphics/ships/" + hullName.toLowerCase() + ".png";
	}

	public String getHullName() {
		return hullName;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A faction, known by its id.
 */
package com.fs.starfarer.api.campaign;

public class FactionAPI {
	private final String id;

	public FactionAPI(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

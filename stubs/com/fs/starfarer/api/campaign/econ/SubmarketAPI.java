/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A submarket of a market: its spec id, name, plugin (a StoragePlugin for storage) and cargo.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;
import com.fs.starfarer.api.impl.campaign.submarkets.StoragePlugin;

public class SubmarketAPI {
	private final String specId;
	private final SubmarketPlugin plugin;
	private CargoAPI cargo;

	public SubmarketAPI(String specId) {
		this.specId = specId;
		plugin = Submarkets.SUBMARKET_STORAGE.equals(specId) ? new StoragePlugin() : new SubmarketPlugin(specId);
	}

	public String getSpecId() {
		return specId;
	}

	public String getName() {
		switch (specId) {
			case "open_market": return "Open Market";
			case "black_market": return "Black Market";
			case "military": return "Military Market";
			case "storage": return "Storage";
			default: return specId;
		}
	}

	public String getNameOneLine() {
		return getName();
	}

	public SubmarketPlugin getPlugin() {
		return plugin;
	}

	public CargoAPI getCargo() {
		if (cargo == null) {
			cargo = new CargoAPI();
		}
		return cargo;
	}

	public CargoAPI getCargoNullOk() {
		return cargo;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A market: its faction (the player's when its id is "player"), its submarkets in the order added
 * and its memory.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketAPI {
	private final String name;
	private String factionId;
	private final Map<String, SubmarketAPI> submarkets = new LinkedHashMap<String, SubmarketAPI>();
	private final MemoryAPI memory = new MemoryAPI();

	public MarketAPI(String name, String factionId) {
		this.name = name;
		this.factionId = factionId;
	}

	public String getName() {
		return name;
	}

	public String getFactionId() {
		return factionId;
	}

	public boolean isPlayerOwned() {
		return "player".equals(factionId);
	}

	public SubmarketAPI getSubmarket(String specId) {
		return submarkets.get(specId);
	}

	public List<SubmarketAPI> getSubmarketsCopy() {
		return new ArrayList<SubmarketAPI>(submarkets.values());
	}

	public boolean hasSubmarket(String specId) {
		return submarkets.containsKey(specId);
	}

	public void addSubmarket(String specId) {
		if (!hasSubmarket(specId)) {
			submarkets.put(specId, new SubmarketAPI(specId));
		}
	}

	public MemoryAPI getMemoryWithoutUpdate() {
		return memory;
	}

	/**
	 * Host side: the market passes to another faction.
	 */
	public void setFactionId(String factionId) {
		this.factionId = factionId;
	}
}

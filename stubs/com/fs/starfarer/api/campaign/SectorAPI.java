/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Holds the player fleet, the listeners, the sector's memory and the transient scripts, which run
 * when the host advances a frame.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.ArrayList;
import java.util.List;

public class SectorAPI {
	private final ListenerManagerAPI listenerManager = new ListenerManagerAPI();
	private final CampaignUIAPI campaignUI = new CampaignUIAPI();
	private final MemoryAPI memory = new MemoryAPI();
	private final List<EveryFrameScript> scripts = new ArrayList<EveryFrameScript>();
	private final CampaignFleetAPI playerFleet;

	public SectorAPI(CampaignFleetAPI playerFleet) {
		this.playerFleet = playerFleet;
	}

	public ListenerManagerAPI getListenerManager() {
		return listenerManager;
	}

	public CampaignFleetAPI getPlayerFleet() {
		return playerFleet;
	}

	public CampaignUIAPI getCampaignUI() {
		return campaignUI;
	}

	public MemoryAPI getMemoryWithoutUpdate() {
		return memory;
	}

	public void addTransientScript(EveryFrameScript script) {
		scripts.add(script);
	}

	/**
	 * Host side: one frame, the game paused by the open dialog. Runs each script that runs while
	 * paused, scripts added meanwhile from the next frame on, and drops those done.
	 */
	public void advance(float amount) {
		for (EveryFrameScript script : new ArrayList<EveryFrameScript>(scripts)) {
			if (!script.isDone() && script.runWhilePaused()) {
				script.advance(amount);
			}
		}
		for (EveryFrameScript script : new ArrayList<EveryFrameScript>(scripts)) {
			if (script.isDone()) {
				scripts.remove(script);
			}
		}
	}
}

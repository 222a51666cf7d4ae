/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The state every raid objective keeps: its market and id, the marines required and assigned, and
 * what the raid looted and earned.
 */
package com.fs.starfarer.api.impl.campaign.graid;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public abstract class BaseGroundRaidObjectivePluginImpl implements GroundRaidObjectivePlugin {
	protected MarketAPI market;
	protected String id;
	protected int marinesRequired;
	protected int marinesAssigned;
	protected int quantityLooted;
	protected int xpGained;

	public BaseGroundRaidObjectivePluginImpl(MarketAPI market, String id) {
		this.market = market;
		this.id = id;
	}

	public void setMarinesRequired(int marinesRequired) {
		this.marinesRequired = marinesRequired;
	}

	public int getMarinesAssigned() {
		return marinesAssigned;
	}

	public void setMarinesAssigned(int marinesAssigned) {
		this.marinesAssigned = marinesAssigned;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * One objective of a ground raid: what it offers for the marines assigned, and the raid itself.
 */
package com.fs.starfarer.api.impl.campaign.graid;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.Random;

public interface GroundRaidObjectivePlugin {
	String getName();

	String getIconName();

	String getSourceString();

	float getQuantity(int marinesAssigned);

	String getQuantityString(int marinesAssigned);

	int getValue(int marinesAssigned);

	float getQuantitySortValue();

	int getProjectedCreditsValue();

	MarketCMD.RaidDangerLevel getDangerLevel();

	boolean hasTooltip();

	void createTooltip(TooltipMakerAPI tooltip, boolean expanded);

	/**
	 * Carries the objective out and returns the experience gained.
	 */
	int performRaid(CargoAPI loot, Random random, float durationDays, TextPanelAPI text);

	int getMarinesAssigned();

	void setMarinesAssigned(int marinesAssigned);
}

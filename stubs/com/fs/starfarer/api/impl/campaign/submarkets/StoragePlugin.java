/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The plugin of a market's storage, which the player may have paid to unlock.
 */
package com.fs.starfarer.api.impl.campaign.submarkets;

import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;

public class StoragePlugin extends SubmarketPlugin {
	private boolean playerPaidToUnlock;

	public StoragePlugin() {
		super(Submarkets.SUBMARKET_STORAGE);
	}

	public void setPlayerPaidToUnlock(boolean playerPaidToUnlock) {
		this.playerPaidToUnlock = playerPaidToUnlock;
	}

	/**
	 * Host side.
	 */
	public boolean isPlayerPaidToUnlock() {
		return playerPaidToUnlock;
	}
}

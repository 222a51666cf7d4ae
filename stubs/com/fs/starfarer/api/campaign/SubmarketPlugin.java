/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * What kind of submarket a submarket is, told by its spec id: open, black and military markets by
 * theirs, storage and local resources move goods for free; the host may hide one or make it free.
 */
package com.fs.starfarer.api.campaign;

public class SubmarketPlugin {
	private final String specId;
	private boolean hidden;
	private boolean freeTransfer;

	public SubmarketPlugin(String specId) {
		this.specId = specId;
		freeTransfer = "storage".equals(specId) || "local_resources".equals(specId);
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isMilitaryMarket() {
		return "military".equals(specId);
	}

	public boolean isOpenMarket() {
		return "open_market".equals(specId);
	}

	public boolean isBlackMarket() {
		return "black_market".equals(specId);
	}

	public boolean isFreeTransfer() {
		return freeTransfer;
	}

	/**
	 * The host stocks the cargo itself, so there is nothing to update.
	 */
	public void updateCargoPrePlayerInteraction() {
	}

	/**
	 * Host side.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Host side.
	 */
	public void setFreeTransfer(boolean freeTransfer) {
		this.freeTransfer = freeTransfer;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Shows campaign messages: it prints each one and keeps it.
 */
package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.List;

public class CampaignUIAPI {
	private final List<String> messages = new ArrayList<String>();

	public void addMessage(String text) {
		messages.add(text);
		System.out.println("[campaign] " + text);
	}

	/**
	 * Host side: every message shown so far.
	 */
	public List<String> getMessages() {
		return messages;
	}
}

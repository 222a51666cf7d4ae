/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The sector's listeners; the host fires its events to those of the listener type.
 */
package com.fs.starfarer.api.campaign.listeners;

import java.util.ArrayList;
import java.util.List;

public class ListenerManagerAPI {
	private final List<Object> listeners = new ArrayList<Object>();

	public void addListener(Object listener, boolean isTransient) {
		listeners.add(listener);
	}

	public void removeListenerOfClass(Class<?> type) {
		listeners.removeIf(type::isInstance);
	}

	/**
	 * Host side: the listeners of a type, in the order added.
	 */
	public <T> List<T> getListeners(Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (Object listener : listeners) {
			if (type.isInstance(listener)) {
				out.add(type.cast(listener));
			}
		}
		return out;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Values by key; a value set for a number of days keeps that expiry, which getExpire answers.
 */
package com.fs.starfarer.api.campaign.rules;

import java.util.HashMap;
import java.util.Map;

public class MemoryAPI {
	private final Map<String, Object> values = new HashMap<String, Object>();
	private final Map<String, Float> expire = new HashMap<String, Float>();

	public Object get(String key) {
		return values.get(key);
	}

	public void set(String key, Object value) {
		values.put(key, value);
		expire.remove(key);
	}

	public void set(String key, Object value, float days) {
		values.put(key, value);
		expire.put(key, days);
	}

	public void unset(String key) {
		values.remove(key);
		expire.remove(key);
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	/**
	 * The days left for a key set with days, -1 for any other.
	 */
	public float getExpire(String key) {
		Float days = expire.get(key);
		return days == null ? -1f : days;
	}
}

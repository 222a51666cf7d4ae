/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Answers for the mods that the host enabled, each with its folder.
 */
package com.fs.starfarer.api;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModManagerAPI {
	private final Map<String, File> folders = new LinkedHashMap<String, File>();

	public boolean isModEnabled(String id) {
		return folders.containsKey(id);
	}

	/**
	 * Host side: enables a mod installed in folder (null for one whose files are never read here).
	 */
	public void enable(String id, File folder) {
		folders.put(id, folder);
	}

	/**
	 * Host side: the folder of an enabled mod; an unknown mod throws.
	 */
	public File getModFolder(String id) {
		if (!folders.containsKey(id)) {
			throw new IllegalArgumentException("mod not enabled: " + id);
		}
		return folders.get(id);
	}

	/**
	 * Host side: the enabled mods and their folders, in the order they were enabled.
	 */
	public Map<String, File> getEnabledMods() {
		return folders;
	}
}

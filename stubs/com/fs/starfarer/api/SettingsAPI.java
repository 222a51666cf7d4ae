/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Reads a mod's JSON files from that mod's folder; the screen has a fixed size and there is no mouse.
 */
package com.fs.starfarer.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class SettingsAPI {
	private final ModManagerAPI modManager;

	public SettingsAPI(ModManagerAPI modManager) {
		this.modManager = modManager;
	}

	public ModManagerAPI getModManager() {
		return modManager;
	}

	/**
	 * Parses the file at path under the folder of the mod modId; a missing file throws.
	 */
	public JSONObject loadJSON(String path, String modId) throws IOException {
		File file = new File(modManager.getModFolder(modId), path);
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public float getScreenWidth() {
		return 1920f;
	}

	public float getScreenHeight() {
		return 1080f;
	}

	/**
	 * No display, so no mouse: the host hands the mouse's state to the ship grid itself.
	 */
	public int getMouseX() {
		return 0;
	}

	public int getMouseY() {
		return 0;
	}
}

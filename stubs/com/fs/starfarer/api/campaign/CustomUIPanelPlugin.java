/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The plugin of a custom panel: the host hands it button presses and advances it every frame.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.PositionAPI;

import java.util.List;

public interface CustomUIPanelPlugin {
	void positionChanged(PositionAPI position);

	void renderBelow(float alphaMult);

	void render(float alphaMult);

	void processInput(List<InputEventAPI> events);

	void buttonPressed(Object buttonId);

	void advance(float amount);
}

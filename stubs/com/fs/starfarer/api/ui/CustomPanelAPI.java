/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A panel that holds elements placed by the mod, with an optional plugin.
 */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;

public class CustomPanelAPI extends UIComponentAPI {
	private final CustomUIPanelPlugin plugin;

	public CustomPanelAPI(float width, float height, CustomUIPanelPlugin plugin) {
		super(width, height);
		this.plugin = plugin;
	}

	public CustomPanelAPI createCustomPanel(float width, float height, CustomUIPanelPlugin plugin) {
		return new CustomPanelAPI(width, height, plugin);
	}

	public TooltipMakerAPI createUIElement(float width, float height, boolean withScroller) {
		return new TooltipMakerAPI(width, height);
	}

	public PositionAPI addUIElement(TooltipMakerAPI element) {
		return add(element);
	}

	public PositionAPI addComponent(UIComponentAPI component) {
		return add(component);
	}

	public void removeComponent(UIComponentAPI component) {
		remove(component);
	}

	/**
	 * Host side.
	 */
	public CustomUIPanelPlugin getPlugin() {
		return plugin;
	}
}

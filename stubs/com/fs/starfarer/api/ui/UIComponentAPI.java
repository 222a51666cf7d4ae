/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * An element of the interface: its position and the elements added to it. Nothing is drawn.
 */
package com.fs.starfarer.api.ui;

import java.util.ArrayList;
import java.util.List;

public class UIComponentAPI {
	private final PositionAPI position;
	private final List<UIComponentAPI> children = new ArrayList<UIComponentAPI>();

	public UIComponentAPI(float width, float height) {
		position = new PositionAPI(width, height);
	}

	public PositionAPI getPosition() {
		return position;
	}

	PositionAPI add(UIComponentAPI child) {
		children.add(child);
		child.position.parent = position;
		return child.position;
	}

	void remove(UIComponentAPI child) {
		children.remove(child);
	}

	/**
	 * Host side: the elements of a type among those added here and below, in the order shown.
	 */
	public <T> List<T> find(Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (UIComponentAPI child : children) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			out.addAll(child.find(type));
		}
		return out;
	}
}

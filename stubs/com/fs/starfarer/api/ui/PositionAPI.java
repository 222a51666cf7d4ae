/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * Where an element lies on the screen: x from the left, y from the bottom, as on screen, where y
 * grows upward. inTL places it from its parent's top-left corner (the screen's, without a parent).
 */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.Global;

public class PositionAPI {
	PositionAPI parent;
	private final float width;
	private final float height;
	private float left;
	private float top;

	PositionAPI(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return (parent == null ? 0f : parent.getX()) + left;
	}

	public float getY() {
		return (parent == null ? Global.getSettings().getScreenHeight() : parent.getY() + parent.getHeight()) - top - height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public PositionAPI inTL(float x, float y) {
		left = x;
		top = y;
		return this;
	}
}

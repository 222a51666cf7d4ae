/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A button: its text, its data (handed to the panel plugin when pressed) and its state.
 */
package com.fs.starfarer.api.ui;

public class ButtonAPI extends UIComponentAPI {
	private final String text;
	private final Object data;
	private boolean enabled = true;
	private boolean checked;
	private boolean highlighted;

	ButtonAPI(String text, Object data, float width, float height) {
		super(width, height);
		this.text = text;
		this.data = data;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public void highlight() {
		highlighted = true;
	}

	/**
	 * Host side.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Host side.
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Host side.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Host side.
	 */
	public boolean isHighlighted() {
		return highlighted;
	}
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A column of elements, each placed below the one before after its padding; a line of text is 20
 * pixels high. It never scrolls, so it has no external scroller.
 */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.awt.Color;
import java.util.List;

public class TooltipMakerAPI extends UIComponentAPI {
	private float used;
	private UIComponentAPI prev;

	TooltipMakerAPI(float width, float height) {
		super(width, height);
	}

	private <T extends UIComponentAPI> T stack(T element, float pad) {
		add(element).inTL(0f, used + pad);
		used += pad + element.getPosition().getHeight();
		prev = element;
		return element;
	}

	private LabelAPI line(String text, float pad) {
		return stack(new LabelAPI(text, getPosition().getWidth()), pad);
	}

	public LabelAPI addPara(String text, float pad) {
		return line(text, pad);
	}

	public LabelAPI addPara(String format, float pad, Color highlight, String... highlights) {
		return line(String.format(format, (Object[]) highlights), pad);
	}

	public LabelAPI addTitle(String text) {
		return line(text, 0f);
	}

	public LabelAPI addSectionHeading(String text, Alignment align, float pad) {
		return line(text, pad);
	}

	public ButtonAPI addButton(String text, Object data, Color base, Color dark, Alignment align, CutStyle style,
			float width, float height, float pad) {
		return stack(new ButtonAPI(text, data, width, height), pad);
	}

	public ButtonAPI addButton(String text, Object data, float width, float height, float pad) {
		return stack(new ButtonAPI(text, data, width, height), pad);
	}

	public void addCustom(UIComponentAPI component, float pad) {
		stack(component, pad);
	}

	/**
	 * A grid of columns by rows square cells, one ship a cell from the top-left, row by row.
	 */
	public void addShipList(int columns, int rows, float iconSize, Color baseColor, List<FleetMemberAPI> members,
			float pad) {
		stack(new UIComponentAPI(columns * iconSize, rows * iconSize), pad);
	}

	public UIComponentAPI getPrev() {
		return prev;
	}

	public ScrollPanelAPI getExternalScroller() {
		return null;
	}
}

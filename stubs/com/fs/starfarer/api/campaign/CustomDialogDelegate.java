/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * What a custom dialog shows and does: the host builds its panel, and its confirm and cancel
 * buttons call customDialogConfirm and customDialogCancel.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.CustomPanelAPI;

public interface CustomDialogDelegate {
	/**
	 * Handed to createCustomDialog; the mod calls none of its members.
	 */
	interface CustomDialogCallback {
	}

	CustomUIPanelPlugin getCustomPanelPlugin();

	void createCustomDialog(CustomPanelAPI panel, CustomDialogCallback callback);

	boolean hasCancelButton();

	String getConfirmText();

	String getCancelText();

	void customDialogConfirm();

	void customDialogCancel();
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A custom dialog that shows nothing, with a confirm button alone.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.CustomPanelAPI;

public class BaseCustomDialogDelegate implements CustomDialogDelegate {
	public CustomUIPanelPlugin getCustomPanelPlugin() {
		return null;
	}

	public void createCustomDialog(CustomPanelAPI panel, CustomDialogCallback callback) {
	}

	public boolean hasCancelButton() {
		return false;
	}

	public String getConfirmText() {
		return "Confirm";
	}

	public String getCancelText() {
		return "Cancel";
	}

	public void customDialogConfirm() {
	}

	public void customDialogCancel() {
	}
}

/*
 * Builds a clickable grid of ship icons inside a host panel and draws highlight boxes over the
 * ships whose ids are marked. The factory sizes a custom panel to columns by rows of square cells,
 * fills it with the platform's ship list, and gives that list component to a SelectionPlugin that
 * owns the marked set. Clicks do not come through input events: the owner must call pollMouse each
 * frame, and sampleMouse turns a fresh press into a cell index, asks the Click callback for the
 * ship's new state and updates the set that render reads. Highlights are clipped to the viewport,
 * or to its external scroller when it has one.
 */
package bridarel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.ScrollPanelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.ui.UIComponentAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

final class NativeShipGrid {
	/**
	 * Callback for clicks: toggle returns whether the clicked ship should now be marked, and bind
	 * hands over the plugin before its panel is built.
	 */
	interface Click {
		boolean toggle(FleetMemberAPI member);

		default void bind(SelectionPlugin plugin) {
		}
	}

	interface Factory {
		UIComponentAPI create(CustomPanelAPI host, UIComponentAPI viewport, List<FleetMemberAPI> ships, int columns,
				int visibleRows, float cell,
				Set<String> marked,
				Click click);
	}

	static Factory factory = new Factory() {
		public UIComponentAPI create(CustomPanelAPI host, UIComponentAPI viewport, List<FleetMemberAPI> ships, int columns,
				int visibleRows,
				float cell, Set<String> marked, Click click) {
			// Ceiling division with a floor of one row: 7 ships in 3 columns gives (7 + 2) / 3 = 3
			// rows, and an empty list still gets 1 row.
			int rows = Math.max(1, (ships.size() + columns - 1) / columns);
			SelectionPlugin plugin = new SelectionPlugin(ships, columns, cell, marked, click);
			plugin.viewport = viewport;
			click.bind(plugin);
			CustomPanelAPI panel = host.createCustomPanel(columns * cell, rows * cell, plugin);
			TooltipMakerAPI tooltip = panel.createUIElement(columns * cell, rows * cell, false);
			tooltip.addShipList(columns, rows, cell, Misc.getBasePlayerColor(), ships, 0f);
			// getPrev returns the ship list just added; both hit testing and the highlight boxes
			// depend on its screen position, so without it clicks and drawing do nothing.
			plugin.shipList = tooltip.getPrev();
			panel.addUIElement(tooltip).inTL(0, 0);
			return panel;
		}
	};

	private NativeShipGrid() {
	}

	static final class SelectionPlugin implements CustomUIPanelPlugin {
		final List<FleetMemberAPI> ships;
		final int columns;
		final float cell;
		final Set<String> marked;
		final Click click;
		UIComponentAPI viewport;
		UIComponentAPI shipList;
		/**
		 * Starts true so a button already held when the grid appears is not taken as a press; a
		 * release must be seen first.
		 */
		boolean mouseWasDown = true;

		SelectionPlugin(List<FleetMemberAPI> ships, int columns, float cell, Set<String> marked, Click click) {
			// The list and set are copied, so clicks change only the plugin's own marked set and
			// never the caller's.
			this.ships = new ArrayList<FleetMemberAPI>(ships);
			this.columns = columns;
			this.cell = cell;
			this.marked = new HashSet<String>(marked);
			this.click = click;
		}

		/**
		 * Returns the visible rectangle: the external scroller of a tooltip viewport if there is
		 * one, otherwise the viewport itself, or null when no viewport is set.
		 */
		PositionAPI clip() {
			if (viewport instanceof TooltipMakerAPI) {
				ScrollPanelAPI scroller = ((TooltipMakerAPI) viewport).getExternalScroller();
				if (scroller != null) {
					return scroller.getPosition();
				}
			}
			return viewport == null ? null : viewport.getPosition();
		}

		public void positionChanged(PositionAPI position) {
		}

		/**
		 * Returns the ship index under the cursor, or -1 outside the visible area, outside the
		 * grid, or on an empty cell after the last ship.
		 */
		int hit(int mouseX, int mouseY) {
			if (shipList == null || !contains(clip(), mouseX, mouseY)) {
				return -1;
			}
			PositionAPI grid = shipList.getPosition();
			if (!contains(grid, mouseX, mouseY)) {
				return -1;
			}
			int column = (int) ((mouseX - grid.getX()) / cell);
			// Screen y grows upward, so rows count down from the grid's top edge: grid y 100,
			// height 300, cell 100 and mouse y 350 give (400 - 350) / 100 = row 0.
			int row = (int) ((grid.getY() + grid.getHeight() - mouseY) / cell);
			int index = row * columns + column;
			return column < 0 || column >= columns || index < 0 || index >= ships.size() ? -1 : index;
		}

		public void renderBelow(float alpha) {
		}

		public void render(float alpha) {
			// Nothing is drawn while no ship is marked or the grid has no list or clip area.
			if (shipList == null || clip() == null || marked.isEmpty()) {
				return;
			}
			PositionAPI grid = shipList.getPosition();
			PositionAPI visible = clip();
			// Saves texture, blend, line width and colour state so the finally block restores them
			// even if a draw call throws.
			GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_LINE_BIT | GL11.GL_CURRENT_BIT);
			try {
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				GL11.glLineWidth(2f);
				for (int i = 0; i < ships.size(); i++) {
					if (!marked.contains(ships.get(i).getId())) {
						continue;
					}
					// Each box is inset 2 pixels inside its cell and clamped to the visible area;
					// a cell scrolled fully out ends with right <= left or top <= bottom and is
					// skipped below.
					float left = Math.max(grid.getX() + (i % columns) * cell + 2f, visible.getX());
					float right = Math.min(grid.getX() + (i % columns + 1) * cell - 2f, visible.getX() + visible.getWidth());
					float top = Math.min(grid.getY() + grid.getHeight() - (i / columns) * cell - 2f,
							visible.getY() + visible.getHeight());
					float bottom = Math.max(
							grid.getY() + grid.getHeight() - (i / columns + 1) * cell + 2f, visible.getY());
					if (right <= left || top <= bottom) {
						continue;
					}
					// A faint fill first, then a nearly opaque outline over the same rectangle,
					// both scaled by the panel's alpha.
					GL11.glColor4f(0.35f, 0.9f, 1f, 0.12f * alpha);
					rectangle(GL11.GL_QUADS, left, bottom, right, top);
					GL11.glColor4f(0.35f, 0.9f, 1f, 0.95f * alpha);
					rectangle(GL11.GL_LINE_LOOP, left, bottom, right, top);
				}
			} finally {
				GL11.glPopAttrib();
			}
		}

		private void rectangle(int mode, float left, float bottom, float right, float top) {
			GL11.glBegin(mode);
			GL11.glVertex2f(left, bottom);
			GL11.glVertex2f(right, bottom);
			GL11.glVertex2f(right, top);
			GL11.glVertex2f(left, top);
			GL11.glEnd();
		}

		/**
		 * Left empty because clicks are read by polling the mouse in pollMouse.
		 */
		public void processInput(List<InputEventAPI> events) {
		}

		void pollMouse() {
			if (!Mouse.isCreated()) {
				return;
			}
			sampleMouse(Mouse.isButtonDown(0), Global.getSettings().getMouseX(), Global.getSettings().getMouseY(), false);
		}

		/**
		 * Acts only on the transition from up to down; mouseWasDown is updated even when
		 * outsideDialog is true, so a press made outside is not replayed later.
		 */
		void sampleMouse(boolean down, int mouseX, int mouseY, boolean outsideDialog) {
			boolean pressed = down && !mouseWasDown;
			mouseWasDown = down;
			if (!pressed || outsideDialog) {
				return;
			}
			int hit = hit(mouseX, mouseY);
			if (hit < 0) {
				return;
			}
			FleetMemberAPI selected = ships.get(hit);
			// The marked set follows the callback's answer rather than flipping blindly, so a
			// refused toggle leaves or clears the highlight as the callback says.
			if (click.toggle(selected)) {
				marked.add(selected.getId());
			} else {
				marked.remove(selected.getId());
			}
		}

		/**
		 * Half-open bounds, so a point on the border between two cells belongs to only one of
		 * them.
		 */
		private boolean contains(PositionAPI position, int x, int y) {
			return position != null && x >= position.getX() && x < position.getX() + position.getWidth() && y >= position.getY()
					&& y < position.getY() + position.getHeight();
		}

		public void buttonPressed(Object id) {
		}

		public void advance(float amount) {
		}
	}
}

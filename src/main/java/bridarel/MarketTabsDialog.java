/*
 * Custom dialog for picking ships from one submarket and then sizing the raid force. It works in
 * two phases: while prepared is false the player switches market tabs and toggles ships in an
 * embedded grid. Confirming sets prepared and reopens the dialog in troop mode, which shows the
 * force size and the raid chance for each ship. The final confirm sets submitted, packs the chosen
 * entries into a Selection and hands it to RaidSelection.scheduleRaidTargets. Every state change
 * rebuilds the whole content panel through render, and button input is routed through the panel
 * plugin's advance loop.
 */
package bridarel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BaseCustomDialogDelegate;
import com.fs.starfarer.api.campaign.CustomDialogDelegate;
import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.CutStyle;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketTabsDialog extends BaseCustomDialogDelegate {
    final String rule;
    final InteractionDialogAPI dialog;
    final MarketAPI market;
    final Map<String, List<Stock.Entry>> groups;
    final Map<String, MemoryAPI> memory;
    final float width, height;

    /**
     * Tab order, fixed at construction from the key order of the groups map.
     */
    private final List<String> marketIds;
    /**
     * Ids of chosen ships; only ships of selectedMarket are ever added, and switching markets
     * clears it.
     */
    private final Set<String> selectedShipIds = new LinkedHashSet<>();
    private final Map<String, ButtonAPI> tabButtons = new LinkedHashMap<>();
    private CustomPanelAPI contentPanel;
    /**
     * pendingMarket holds a tab click until advance applies it.
     */
    private String selectedMarket, pendingMarket;
    private CustomPanelAPI outer;
    /**
     * prepared marks the troop-sizing phase; submitted latches once the raid is scheduled and
     * blocks all further changes.
     */
    private boolean prepared;
    private boolean submitted;
    /**
     * Number of raid tokens to commit; it is clamped against the available count whenever the
     * troop phase renders.
     */
    private int marineTokens = 1;
    private Integer pendingTroops;
    private final Map<ButtonAPI, Integer> troopButtons = new LinkedHashMap<>();
    private LabelAPI selectionCount;
    /**
     * Mouse handler bound by the ship grid; it is null outside the selection phase and until the
     * grid binds it.
     */
    private NativeShipGrid.SelectionPlugin shipInput;

    private final CustomUIPanelPlugin plugin = new CustomUIPanelPlugin() {
        @Override public void positionChanged(PositionAPI position) {}
        @Override public void renderBelow(float alphaMult) {}
        @Override public void render(float alphaMult) {}
        @Override public void processInput(List<InputEventAPI> events) {}
        @Override
        public void buttonPressed(Object buttonData) {
            if (buttonData instanceof String && marketIds.contains(buttonData)) {
                pendingMarket = (String) buttonData;
            }
            if (buttonData instanceof Integer && prepared) {
                pendingTroops = (Integer) buttonData;
            }
        }

        @Override
        public void advance(float amount) {
            // The grid is polled for clicks only while ships can still be chosen.
            if (shipInput != null && !prepared && !submitted) shipInput.pollMouse();
            for (Map.Entry<ButtonAPI, Integer> entry : troopButtons.entrySet()) {
                // A checked button is read as a press and unchecked again, so each click yields
                // one change.
                if (entry.getKey().isChecked()) {
                    entry.getKey().setChecked(false);
                    pendingTroops = entry.getValue();
                }
            }
            // A troop change rebuilds the panel here, while a market change rebuilds it through
            // selectMarket.
            if (pendingTroops != null) {
                int value = pendingTroops;
                pendingTroops = null;
                setMarineTokens(value);
                if (outer != null) MarketTabsDialog.this.render();
            }
            for (Map.Entry<String, ButtonAPI> entry : tabButtons.entrySet()) {
                if (entry.getValue().isChecked()) {
                    entry.getValue().setChecked(false);
                    pendingMarket = entry.getKey();
                }
            }
            if (pendingMarket != null) {
                String value = pendingMarket;
                pendingMarket = null;
                selectMarket(value);
            }
        }
    };

    MarketTabsDialog(String rule, InteractionDialogAPI dialog, MarketAPI market, Map<String, List<Stock.Entry>> groups,
            Map<String, MemoryAPI> memory, float width, float height) {
        this.rule = rule;
        this.dialog = dialog;
        this.market = market;
        this.groups = groups;
        this.memory = memory;
        this.width = width;
        this.height = height;
        // The default tab is the first market that has ships, falling back to the first id; it
        // stays null when there are no groups.
        this.marketIds = new ArrayList<>(groups.keySet());
        for (String id : marketIds) {
            if (!shipsFor(id).isEmpty()) {
                selectedMarket = id;
                break;
            }
        }
        if (selectedMarket == null && !marketIds.isEmpty()) selectedMarket = marketIds.get(0);
    }

    @Override
    public CustomUIPanelPlugin getCustomPanelPlugin() {
        return plugin;
    }

    @Override
    public void createCustomDialog(CustomPanelAPI panel, CustomDialogDelegate.CustomDialogCallback callback) {
        outer = panel;
        // The new panel has no content yet, so render must not try to remove the old content panel
        // from it.
        contentPanel = null;
        tabButtons.clear();
        pendingMarket = null;
        render();
    }

    private List<Stock.Entry> shipsFor(String marketId) {
        List<Stock.Entry> value = groups.get(marketId);
        return value == null ? Collections.emptyList() : value;
    }

    private void attach(TooltipMakerAPI element, float x, float y) {
        contentPanel.addUIElement(element).inTL(x, y);
    }

    /**
     * Discards and recreates the entire content panel, so the button maps and shipInput are
     * refilled from scratch on every call.
     */
    private void render() {
        if (contentPanel != null) outer.removeComponent(contentPanel);
        contentPanel = outer.createCustomPanel(width, height, null);
        outer.addComponent(contentPanel).inTL(0f, 0f);
        tabButtons.clear();
        troopButtons.clear();
        shipInput = null;

        TooltipMakerAPI header = contentPanel.createUIElement(width - 20f, 70f, false);
        header.addTitle(prepared ? "突袭舰船市场：确认行动" : "选择舰船市场");
        selectionCount = header.addPara("点击多选，切换市场清空选择。已选 " + selectedShipIds.size() + " 艘。", 8f);
        attach(header, 10f, 10f);

        // Uses up to five tab columns of about 155 pixels: a width of 800 gives 780 / 155 = 5
        // columns, each 156 wide.
        int columns = Math.max(1, Math.min(5, (int) ((width - 20f) / 155f)));
        float tabWidth = (width - 20f) / columns;
        int index = 0;
        for (String marketId : marketIds) {
            TooltipMakerAPI tab = contentPanel.createUIElement(tabWidth - 4f, 36f, false);
            ButtonAPI button = tab.addButton(Selection.name(market, marketId) + "（" + shipsFor(marketId).size() + "）", marketId,
                    Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Alignment.MID, CutStyle.TL_BR, tabWidth - 4f, 34f, 0f);
            button.setEnabled(!prepared);
            button.setChecked(false);
            tabButtons.put(marketId, button);
            if (marketId.equals(selectedMarket)) button.highlight();
            float x = 10f + (index % columns) * tabWidth;
            // Tabs wrap row by row, 38 pixels per row.
            float y = 80f + (index / columns) * 38f;
            attach(tab, x, y);
            index++;
        }

        // The body starts below the last tab row; 7 markets in 5 columns make 2 rows, so bodyTop
        // is 90 + 76 = 166.
        float bodyTop = 90f + ((index + columns - 1) / columns) * 38f;
        // Element 0 is the total marine count and element 1 the available raid tokens, matching
        // how the text below displays them.
        int[] troops = prepared ? RaidTroops.source.read(dialog) : new int[] {0, 0};
        if (prepared) {
            // The count can fall to 0 when no tokens are available, which disables every troop
            // button.
            marineTokens = Math.max(0, Math.min(marineTokens, troops[1]));
            String[] labels = {"最少投入", "减少一支", "增加一支", "全部投入"};
            // With 3 committed out of 5 available the values are 1, 2, 4 and 5. A button is
            // disabled when its value is outside 1..available or equals the current count, so at 5
            // both increase and all-in are greyed out.
            int[] values = {1, marineTokens - 1, marineTokens + 1, troops[1]};
            for (int i = 0; i < labels.length; i++) {
                TooltipMakerAPI troopRow = contentPanel.createUIElement((width - 20f) / 4f - 4f, 36f, false);
                ButtonAPI button = troopRow.addButton(labels[i], values[i], (width - 20f) / 4f - 4f, 32f, 0f);
                button.setEnabled(values[i] >= 1 && values[i] <= troops[1] && values[i] != marineTokens);
                troopButtons.put(button, values[i]);
                attach(troopRow, 10f + i * (width - 20f) / 4f, bodyTop);
            }
            bodyTop += 42f;
        }
        // The body keeps at least 100 pixels even when the tabs push it past the dialog height.
        float bodyHeight = Math.max(100f, height - bodyTop - 10f);
        TooltipMakerAPI body = contentPanel.createUIElement(width - 20f, bodyHeight, true);
        if (selectedMarket != null) {
            body.addSectionHeading(Selection.name(market, selectedMarket), Alignment.MID, 0f);
            if (prepared) {
                body.addPara("要投入多少突袭部队？已选 " + selectedEntries().size() + " 艘舰船。", 12f);
                body.addPara("当前陆战队员总数：" + troops[0] + " 人；可用突袭部队：" + troops[1] + " 支。", 8f);
                body.addPara("投入：" + marineTokens + " 支；预备队：" + (troops[1] - marineTokens) + " 支。", 8f);
                body.addPara("增加投入提高单舰缴获概率，增益逐渐递减；留作预备队则可减少伤亡。", 8f);
                body.addPara("实施后会产生正常伤亡、外交影响和共享突袭冷却。缴获按每艘舰船分别判定。", 10f);
                body.addPara("缴获成功概率：见下方各舰标注，每艘独立判定。", 10f);
                for (Stock.Entry entry : selectedEntries()) {
                    String name = entry.ship.getShipName();
                    body.addPara("%s", 5f, Misc.getHighlightColor(),
                            (name == null ? "" : name + " · ") + entry.ship.getHullSpec().getHullName()
                            + " — 成功率 " + Chance.percent(Chance.forRaid(entry.ship, marineTokens)));
                }
            } else {
                List<FleetMemberAPI> members = new ArrayList<>();
                for (Stock.Entry entry : shipsFor(selectedMarket)) {
                    // Ships that are no longer for sale are left out of the grid.
                    if (Stock.available(market, entry)) members.add(entry.ship);
                }
                if (members.isEmpty()) {
                    body.addPara("该市场当前没有待售舰船，可切换其他市场。", 12f);
                } else {
                    // A width of 800 gives 760 / 110 = 6 ship columns of about 127 pixels; the
                    // number of visible rows fills the remaining body height.
                    int shipColumns = Math.max(1, (int) ((width - 40f) / 110f));
                    float cell = (width - 40f) / shipColumns;
                    int visibleRows = Math.max(1, (int) ((bodyHeight - 40f) / cell));
                    try {
                        body.addCustom(NativeShipGrid.factory.create(contentPanel, body, members, shipColumns, visibleRows,
                                cell, selectedShipIds(), new NativeShipGrid.Click() {
                                    @Override public void bind(NativeShipGrid.SelectionPlugin value) { shipInput = value; }
                                    @Override
                                    public boolean toggle(FleetMemberAPI member) {
                                        // Toggling updates the count label in place instead of
                                        // re-rendering, and returns the new state for the grid to
                                        // draw.
                                        setShipSelected(member.getId(), !selectedShipIds.contains(member.getId()));
                                        if (selectionCount != null) {
                                            selectionCount.setText("点击多选，切换市场清空选择。已选 "
                                                    + selectedShipIds.size() + " 艘。");
                                        }
                                        return selectedShipIds.contains(member.getId());
                                    }
                                }), 8f);
                    } catch (Exception error) {
                        Global.getLogger(MarketTabsDialog.class).error("Unable to embed native ship grid", error);
                        body.addPara("舰船列表加载失败，请查看 starsector.log。", 12f);
                    }
                }
            }
        }
        attach(body, 10f, bodyTop);
    }

    void selectMarket(String marketId) {
        // Ignored once the troop phase starts, after submission, or for unknown ids; a real switch
        // drops the previous market's ship choices.
        if (prepared || submitted || !marketIds.contains(marketId)) return;
        if (marketId.equals(selectedMarket)) return;
        selectedShipIds.clear();
        selectedMarket = marketId;
        if (outer != null) render();
    }

    void setShipSelected(String shipId, boolean selected) {
        // Ids that are not in the current market's list are silently ignored.
        if (prepared || selectedMarket == null) return;
        for (Stock.Entry entry : shipsFor(selectedMarket)) {
            if (!shipId.equals(entry.ship.getId())) continue;
            if (selected) selectedShipIds.add(shipId);
            else selectedShipIds.remove(shipId);
            return;
        }
    }

    List<String> marketIds() {
        // Returns a copy, so callers cannot alter the tab order.
        return new ArrayList<>(marketIds);
    }

    String selectedMarket() {
        return selectedMarket;
    }

    Set<String> selectedShipIds() {
        // Returns a copy, so callers cannot change the selection behind the dialog.
        return new LinkedHashSet<>(selectedShipIds);
    }

    List<Stock.Entry> selectedEntries() {
        List<Stock.Entry> out = new ArrayList<>();
        // Keeps the market's order and drops ships that are no longer available, so the
        // confirmation list can shrink between phases.
        for (Stock.Entry entry : shipsFor(selectedMarket)) {
            if (selectedShipIds.contains(entry.ship.getId()) && Stock.available(market, entry)) out.add(entry);
        }
        return out;
    }

    @Override
    public boolean hasCancelButton() {
        return true;
    }

    void setMarineTokens(int value) {
        if (!prepared || submitted) return;
        int available = RaidTroops.source.read(dialog)[1];
        // With no tokens available the count is forced to 0; otherwise it is clamped to
        // 1..available, so with 4 available a value of 7 becomes 4 and 0 becomes 1.
        marineTokens = available <= 0 ? 0 : Math.max(1, Math.min(available, value));
    }

    @Override
    public String getConfirmText() {
        return prepared ? "实施突袭" : "确认并准备";
    }

    @Override
    public String getCancelText() {
        return prepared ? "返回选船" : "返回突袭菜单";
    }

    @Override
    public void customDialogConfirm() {
        if (submitted) return;
        // An empty selection, whether nothing was chosen or everything has sold, drops back to the
        // selection phase.
        List<Stock.Entry> entries = selectedEntries();
        if (entries.isEmpty()) {
            prepared = false;
            RaidSelection.reopen(this);
            return;
        }
        // The first valid confirm only switches to the troop phase and reopens the dialog.
        if (!prepared) {
            prepared = true;
            RaidSelection.reopen(this);
            return;
        }
        int available = RaidTroops.source.read(dialog)[1];
        // If the troop count has drifted out of range since the last render, it is clamped and the
        // dialog is shown again instead of raiding.
        if (marineTokens < 1 || marineTokens > available) {
            setMarineTokens(marineTokens);
            RaidSelection.reopen(this);
            return;
        }
        // Latches before scheduling, so a repeated confirm returns early and cannot schedule a
        // second raid.
        submitted = true;
        Selection selection = new Selection();
        // Exactly one group is stored, matching what DirectShipRaid.prepare requires.
        selection.groups.put(selectedMarket, entries);
        selection.marineTokens = marineTokens;
        RaidSelection.scheduleRaidTargets(rule, dialog, market, selection, memory);
    }

    @Override
    public void customDialogCancel() {
        // In the troop phase, cancel returns to ship selection with the chosen ships kept; in the
        // selection phase nothing more happens here.
        if (prepared && !submitted) {
            prepared = false;
            RaidSelection.reopen(this);
        }
    }
}

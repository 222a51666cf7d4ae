/*
 * Turns the ship selection stored in market memory into a single valuable-goods raid objective and
 * launches the stock raid flow with it. prepare checks everything again at raid time, and
 * raidValuable only confirms the raid when that check succeeds.
 */
package bridarel;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DirectShipRaid extends MarketCMD {
    static boolean prepare(MarketAPI market, TempData data, int marines) {
        if (!Settings.raidEnabled || !Stock.eligible(market) || RaidSelection.cooldownActive() || !data.canRaid || marines < 1) {
            return false;
        }
        Object raw = market.getMemoryWithoutUpdate().get(RaidSelection.SELECTED);
        if (!(raw instanceof Selection)) return false;
        Selection selected = (Selection) raw;
        // A raid may use only one source submarket, and the chosen token count must not exceed the
        // marines currently available.
        if (selected.groups.size() != 1 || selected.marineTokens < 1 || selected.marineTokens > marines) return false;
        Map.Entry<String, List<Stock.Entry>> group = selected.groups.entrySet().iterator().next();
        List<Stock.Entry> entries = new ArrayList<>();
        for (Stock.Entry entry : group.getValue()) {
            // An entry from another source invalidates the whole selection, while sold or
            // already-owned ships are just dropped.
            if (!group.getKey().equals(entry.source)) return false;
            if (!Stock.available(market, entry) || Stock.owned(market, entry)) continue;
            entries.add(entry);
        }
        if (entries.isEmpty()) return false;
        ShipObjective objective = new ShipObjective(market, entries, new RaidListener.Batch());
        objective.setMarinesAssigned(selected.marineTokens);
        data.objectives = new ArrayList<>();
        data.objectives.add(objective);
        data.raidType = RaidType.VALUABLE;
        data.nonMarket = false;
        return true;
    }

    @Override
    protected void raidValuable() {
        if (prepare(market, temp, getNumMarineTokens())) {
            raidConfirm(false);
            return;
        }
        // Otherwise the player is told that conditions changed and must choose again.
        text.addPara("突袭条件或库存已变化，行动未执行，请重新选择。");
    }
}

/*
 * Builds one ground-raid objective that tries to seize a chosen set of mothballed ships from a
 * single market, rolling once per ship. The quantity, value and tooltip methods all read the same
 * target list and return zero or "unassigned" until at least one marine is assigned. performRaid
 * runs its rolls once, moves each won ship through Stock.detach into the player fleet, and records
 * attempts and seizures on the shared batch so the caller can read the outcome after the raid.
 */
package bridarel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.graid.BaseGroundRaidObjectivePluginImpl;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ShipObjective extends BaseGroundRaidObjectivePluginImpl {
    Stock.Entry entry;
    List<Stock.Entry> entries;
    final RaidListener.Batch batch;
    boolean resolved;

    ShipObjective(MarketAPI market, List<Stock.Entry> entries, RaidListener.Batch batch) {
        // The objective id is built from the first entry's source, so entries must be non-empty or
        // get(0) throws.
        super(market, "mss_market_" + entries.get(0).source);
        // Copies the caller's list, so later changes to that list do not change the targets.
        this.entries = new ArrayList<Stock.Entry>(entries);
        entry = entries.get(0);
        this.batch = batch;
        // One marine is the threshold that every quantity, value and raid method checks before
        // doing anything.
        setMarinesRequired(1);
    }

    ShipObjective(MarketAPI market, Stock.Entry entry, RaidListener.Batch batch) {
        this(market, Collections.singletonList(entry), batch);
    }

    List<Stock.Entry> targets() {
        // Falls back to a one-element list of entry when entries is null, so callers always get a
        // list.
        return entries == null ? Collections.singletonList(entry) : entries;
    }

    @Override
    public String getName() {
        return "突袭" + getSourceString() + "：已选 " + targets().size() + " 艘";
    }

    @Override
    public String getIconName() {
        return entry.ship.getHullSpec().getSpriteName();
    }

    @Override
    public String getSourceString() {
        return Selection.name(market, entry.source);
    }

    @Override
    public float getQuantity(int marinesAssigned) {
        return marinesAssigned >= marinesRequired ? targets().size() : 0;
    }

    @Override
    public String getQuantityString(int marinesAssigned) {
        return marinesAssigned >= marinesRequired ? targets().size() + " 艘（逐艘判定）" : "未分配兵力";
    }

    @Override
    public int getValue(int marinesAssigned) {
        if (marinesAssigned < marinesRequired) {
            return 0;
        }
        // Expected value is each ship's base value times its chance; for ships worth 10000 at 0.5
        // and 20000 at 0.25, the total is 5000 + 5000 = 10000.
        double value = 0;
        for (Stock.Entry target : targets()) {
            value += target.ship.getBaseValue() * Chance.forRaid(target.ship, marinesAssigned);
        }
        // The sum is clamped before the cast so a large fleet cannot overflow int.
        return (int) Math.min(Integer.MAX_VALUE, value);
    }

    @Override
    public float getQuantitySortValue() {
        // A fixed one-million base plus the target count, so 3 and 5 ships give 1000003 and
        // 1000005.
        return 1_000_000f + targets().size();
    }

    @Override
    public int getProjectedCreditsValue() {
        // Uses the marines currently assigned, so the projection changes as the player adjusts
        // forces.
        return getValue(marinesAssigned);
    }

    @Override
    public MarketCMD.RaidDangerLevel getDangerLevel() {
        return MarketCMD.RaidDangerLevel.HIGH;
    }

    @Override
    public boolean hasTooltip() {
        return true;
    }

    @Override
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded) {
        tooltip.addPara(getName(), 0);
        tooltip.addPara("分配突袭兵力后将对本市场已选的全部舰船逐艘判定。每次只突袭一个市场，目标数量无上限。",
                10);
        for (Stock.Entry target : targets()) {
            // Each line shows one ship's chance for the current marine allocation.
            tooltip.addPara("%s", 3, Misc.getHighlightColor(),
                    target.ship.getHullSpec().getHullName() + " / " + target.ship.getShipName() + "："
                            + Chance.percent(Chance.forRaid(target.ship, marinesAssigned)));
        }
        tooltip.addPara("概率综合投入部队、舰级、基础部署点及舰船价值计算。增加投入提高缴获概率，增益逐渐递减；预备队可减少伤亡。成功后保留配装和模块，以封存、零战备状态加入舰队；超编仍受游戏正常惩罚。",
                10);
        tooltip.addPara("突袭确认后进入原版殖民地突袭冷却。", 10);
    }

    @Override
    public int performRaid(CargoAPI loot, Random random, float durationDays, TextPanelAPI text) {
        // The resolved flag makes repeat calls return 0 without rolling again.
        if (resolved || marinesAssigned < marinesRequired) {
            return 0;
        }
        resolved = true;
        // Tracks ship ids so a ship listed twice is rolled only once.
        Set<String> ids = new HashSet<String>();
        for (Stock.Entry target : targets()) {
            // Skips a ship already seen, one no longer in its source submarket, or one already in
            // the player fleet or the market's storage.
            if (!ids.add(target.ship.getId()) || !Stock.available(market, target) || Stock.owned(market, target)) {
                continue;
            }
            // attempted is set only when at least one ship actually gets a roll.
            batch.attempted = true;
            String label = Selection.name(market, target.source) + " / "
                    + target.ship.getHullSpec().getHullName() + " / " + target.ship.getShipName();
            // A roll succeeds when it is below the chance; at 0.3, a roll of 0.25 wins and 0.3
            // fails.
            if (random.nextFloat() >= Chance.forRaid(target.ship, marinesAssigned)) {
                text.addPara(label + "：未能夺取。");
                continue;
            }
            // Detaching first takes the ship out of every eligible submarket before it joins the
            // fleet.
            Stock.detach(market, target);
            Global.getSector().getPlayerFleet().getFleetData().addFleetMember(target.ship);
            batch.seized++;
            quantityLooted++;
            text.addPara(label + "：已加入舰队（封存，战备为零）。");
        }
        // 500 experience per looted ship, so three seizures give 1500.
        xpGained = quantityLooted * 500;
        return xpGained;
    }
}

/*
 * Computes per-ship success probabilities for raiding and capturing ships, plus a percent
 * formatter. forShip is the base: a hull-size factor divided by a difficulty that grows with
 * deployment cost and base value. forRaid spreads that chance over the number of marine tokens,
 * and forCapture scales it by a submarket factor. Every result passes through
 * Settings.probability.
 */
package bridarel;

import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.Locale;

public final class Chance {
    static float forShip(FleetMemberAPI member, boolean raid) {
        float factor = 1f;
        switch (member.getHullSpec().getHullSize()) {
            case FRIGATE: factor = 1.00f; break;
            case DESTROYER: factor = 0.88f; break;
            case CRUISER: factor = 0.72f; break;
            case CAPITAL_SHIP: factor = 0.58f; break;
            default: break;
        }
        double dp = finite(member.getUnmodifiedDeploymentPointsCost());
        double value = finite(member.getBaseValue());
        // Difficulty grows linearly with DP and logarithmically with value: 10 DP and 100000
        // credits give 1 + 0.125 + ln 2 × 0.25 ≈ 1.30, so a frigate gets its base chance divided
        // by about 1.3.
        double difficulty = 1.0 + dp / 80.0 + Math.log1p(value / 100000.0) * 0.25;
        return Settings.probability((raid ? Settings.raidChance : Settings.captureChance) * factor / difficulty);
    }

    static float forRaid(FleetMemberAPI member, int assigned) {
        if (assigned <= 0) return 0f;
        float single = forShip(member, true);
        // Single-token, zero and certain chances are returned unchanged, which also keeps
        // log1p(-1) from producing negative infinity below. For example, single 0.5 with 4 tokens
        // gives 1 − 0.5^2 = 0.75.
        if (assigned == 1 || single <= 0f || single >= 1f) return single;
        // Diminishing returns: chance = 1 - (1 - single)^sqrt(assigned)
        return Settings.probability(-Math.expm1(Math.sqrt(assigned) * Math.log1p(-single)));
    }

    static float captureMarketMultiplier(SubmarketAPI submarket) {
        if (submarket == null || submarket.getPlugin() == null) return Settings.captureSpecialMultiplier;
        SubmarketPlugin plugin = submarket.getPlugin();
        if (plugin.isHidden()) return Settings.captureHiddenMultiplier;
        if (plugin.isMilitaryMarket() || "military".equals(submarket.getSpecId())) {
            return Settings.captureMilitaryMultiplier;
        }
        if (plugin.isOpenMarket() || plugin.isBlackMarket()
                || "open_market".equals(submarket.getSpecId())
                || "black_market".equals(submarket.getSpecId())) {
            return 1f;
        }
        return Settings.captureSpecialMultiplier;
    }

    static float forCapture(Stock.Entry entry, MarketAPI market) {
        // A per-entry multiplier, when set, overrides the submarket lookup.
        float submarketFactor = entry.captureMultiplier != null
                ? entry.captureMultiplier
                : captureMarketMultiplier(market.getSubmarket(entry.source));
        return Settings.probability(forShip(entry.ship, false) * submarketFactor);
    }

    static String percent(float value) {
        return String.format(Locale.ROOT, "%.1f", value * 100f) + "%";
    }

    static float finite(float value) {
        return Float.isNaN(value) || Float.isInfinite(value) ? 0f : Math.max(0f, value);
    }
}

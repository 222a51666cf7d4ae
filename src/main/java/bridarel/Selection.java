/*
 * Holds the ships chosen for a raid grouped by submarket id in insertion order, plus a marine
 * token count that defaults to 1.
 */
package bridarel;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Selection {
	public int marineTokens = 1;
	public Map<String, List<Stock.Entry>> groups = new LinkedHashMap<String, List<Stock.Entry>>();

	/**
	 * Returns a display name, using getName when the one-line name is blank, and the raw id when
	 * the market or submarket is missing.
	 */
	static String name(MarketAPI market, String id) {
		if (market == null) {
			return id;
		}
		SubmarketAPI submarket = market.getSubmarket(id);
		if (submarket == null) {
			return id;
		}
		String name = submarket.getNameOneLine();
		return name == null || name.trim().isEmpty() ? submarket.getName() : name;
	}
}

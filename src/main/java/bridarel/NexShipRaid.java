/*
 * Nexerelin's valuables raid that confirms only after DirectShipRaid.prepare succeeds, otherwise
 * printing a retry message.
 */
package bridarel;

import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.Nex_MarketCMD;

public class NexShipRaid extends Nex_MarketCMD {

	@Override
	protected void raidValuable() {
		if (DirectShipRaid.prepare(market, temp, getNumMarineTokens())) {
			raidConfirm(false);
		} else {
			text.addPara("突袭条件或库存已变化，行动未执行，请重新选择。");
		}
	}
}

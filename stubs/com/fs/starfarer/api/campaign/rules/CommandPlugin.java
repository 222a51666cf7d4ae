/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A rule command, run by a row of rules.csv.
 */
package com.fs.starfarer.api.campaign.rules;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public interface CommandPlugin {
	boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap);
}

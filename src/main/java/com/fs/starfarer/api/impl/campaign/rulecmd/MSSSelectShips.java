/*
 * Rule command that passes every argument straight to RaidSelection.open and returns its result,
 * so the rule's outcome is whatever that call decides.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

import bridarel.RaidSelection;

public class MSSSelectShips extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        return RaidSelection.open(ruleId, dialog, params, memoryMap);
    }
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The base of the rule commands.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.rules.CommandPlugin;

public abstract class BaseCommandPlugin implements CommandPlugin {
}

/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * The ships of a fleet or of a cargo's mothballed list, in the order they were added.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

public class FleetDataAPI {
	private final List<FleetMemberAPI> members = new ArrayList<FleetMemberAPI>();

	public List<FleetMemberAPI> getMembersListCopy() {
		return new ArrayList<FleetMemberAPI>(members);
	}

	public void addFleetMember(FleetMemberAPI member) {
		members.add(member);
	}

	public void removeFleetMember(FleetMemberAPI member) {
		members.remove(member);
	}
}

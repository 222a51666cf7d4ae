/*
 * Stand-in of Nexerelin's API, for building and running the mod here; it does not ship with the mod.
 * One round of an invasion.
 */
package exerelin.campaign;

public class InvasionRound {
	/**
	 * What a round came to; the mod reads none of it.
	 */
	public static class InvasionRoundResult {
	}
}

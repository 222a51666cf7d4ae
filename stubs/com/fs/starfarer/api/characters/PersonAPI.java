/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * A person, such as a ship's captain; the mod only clears captains.
 */
package com.fs.starfarer.api.characters;

public class PersonAPI {
}

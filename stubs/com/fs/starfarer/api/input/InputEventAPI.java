/*
 * Stand-in of the game's API, for building and running the mod here; it does not ship with the mod.
 * An input event; the host sends none, as the mod reads the mouse by polling.
 */
package com.fs.starfarer.api.input;

public class InputEventAPI {
}

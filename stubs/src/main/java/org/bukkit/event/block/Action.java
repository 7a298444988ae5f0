// Stand-in for the Bukkit API, not the real one: the clicks that the console makes.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}

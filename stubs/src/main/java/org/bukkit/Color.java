// Stand-in for the Bukkit API, not the real one: the dye colours that the plug-in names.
package org.bukkit;

public enum Color {
	RED
}

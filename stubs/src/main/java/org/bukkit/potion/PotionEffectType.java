// Stand-in for the Bukkit API, not the real one: the effect types that the plug-in names.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}

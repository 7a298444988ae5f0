// Stand-in for the Bukkit API, not the real one: an item's display name and enchantments.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

	public void setDisplayName(String name) {
		displayName = name;
	}

	/** The level is kept as given: the plug-in always passes true to go over the usual cap. */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return enchants.put(enchantment, level) == null;
	}

	@Override
	public String toString() {
		return displayName + " " + enchants;
	}
}

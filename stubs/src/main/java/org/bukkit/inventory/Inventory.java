// Stand-in for the Bukkit API, not the real one: numbered slots of items.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Empties every slot. */
	public void clear() {
		Arrays.fill(items, null);
	}
}

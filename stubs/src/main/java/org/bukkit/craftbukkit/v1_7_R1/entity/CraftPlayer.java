// Stand-in for the server's player, not the real CraftBukkit one: what the console does to a player and shows of him.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends Player {
	public CraftPlayer(Server server, String name, Iterable<String> permissions, Location location) {
		super(server, name, permissions, location);
	}

	/** The server's own entity; its getHealth() is the player's health. */
	public CraftPlayer getHandle() {
		return this;
	}

	/** He walks there: no teleport. */
	public void move(Location to) {
		location = to;
	}

	/** He looks at this block from now on. */
	public void look(Block block) {
		target = block;
	}

	/** Prints his state, a line each. */
	public void show() {
		Map<Integer, ItemStack> slots = new TreeMap<>();
		for (int slot = 0; slot < 36; slot++) {
			if (inventory.getItem(slot) != null) {
				slots.put(slot, inventory.getItem(slot));
			}
		}
		long now = server.getScheduler().getTicks();
		effects.values().removeIf(end -> end <= now);
		String name = getName() + ": ";
		server.print(name + "health " + health + ", food " + foodLevel + ", " + gameMode + " at " + location);
		server.print(name + "armour " + Arrays.toString(inventory.getArmorContents()));
		server.print(name + "slots " + slots + ", held " + inventory.getHeldItemSlot());
		server.print(name + "effects " + effects.keySet() + ", can't see " + hidden);
		server.print(name + "looks at " + target.getType() + " " + Arrays.toString(target.getLines()));
	}
}

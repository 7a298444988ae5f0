// Stand-in for the Bukkit API, not the real one: a player online, with what the plug-in reads and sets.
// The server's console prints each message he gets as "NAME < text" and each teleport as "NAME -> WORLD X Y Z".
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Player implements Entity, CommandSender {
	protected final Server server;
	private final String name;
	private final Set<String> permissions = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	protected Location location;
	protected double health = 20;
	protected int foodLevel = 20;
	protected float exp;
	protected GameMode gameMode = GameMode.SURVIVAL;
	protected final PlayerInventory inventory = new PlayerInventory();
	/** Names of the players he can't see. */
	protected final Set<String> hidden = new TreeSet<>();
	/** Effects with the tick at which each ends. */
	protected final Map<PotionEffect, Long> effects = new LinkedHashMap<>();
	/** The block he looks at. */
	protected Block target = new Block(Material.AIR);

	public Player(Server server, String name, Iterable<String> permissions, Location location) {
		this.server = server;
		this.name = name;
		permissions.forEach(this.permissions::add);
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name + " < " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location to) {
		location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
		location.setYaw(to.getYaw());
		location.setPitch(to.getPitch());
		server.print(name + " -> " + location);
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect, server.getScheduler().getTicks() + effect.getDuration());
		return true;
	}

	/** The block he looks at; the transparent set and the distance are not looked at here. */
	public Block getTargetBlock(Set<Byte> transparent, int maxDistance) {
		return target;
	}
}

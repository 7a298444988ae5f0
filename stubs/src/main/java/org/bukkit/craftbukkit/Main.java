// Stand-in for the CraftBukkit 1.7.2 server's main class, not the real one: a console whose typed lines stand for
// what players do, one action a line, while the server ticks 20 times a second. See the README for the lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * A daemon thread queues each input line and adds "stop" when reading ends; the main loop hands
 * queued lines to line() while it waits out each 50 ms slot, then ticks the server. line() runs
 * stop, login and quit, acts as a named online player for an action or slash command, and sends
 * other non-blank lines to the console as commands. Unlike CraftBukkit's Main, which parses
 * command-line options and starts a Minecraft server, this one ignores its arguments.
 */
public class Main {
	private final Server server;
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			server.print(message);
		}
	};

	public Main(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		server.loadPlugin();
		Main main = new Main(server);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (long next = System.currentTimeMillis();; next += 50) {
			String line;
			while ((line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
				try {
					if (!main.line(line)) {
						System.exit(0);
					}
				} catch (RuntimeException e) {
					System.out.println("Cannot do \"" + line + "\": " + e);
				}
			}
			server.tick();
		}
	}

	/** Carries out one console line; false after "stop". */
	public boolean line(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("stop")) {
			server.stop();
			return false;
		}
		if (w[0].equals("login")) {
			server.login(w[1], Arrays.asList(w).subList(2, w.length));
			return true;
		}
		if (w[0].equals("quit")) {
			Player gone = server.getPlayer(w[1]);
			if (gone == null) {
				server.print("Not online: " + w[1]);
			} else {
				server.quit(gone);
			}
			return true;
		}
		CraftPlayer p = (CraftPlayer) server.getPlayer(w[0]);
		if (p == null || w.length < 2) {
			if (!w[0].isEmpty()) {
				server.dispatchCommand(console, line.trim());
			}
			return true;
		}
		if (w[1].startsWith("/")) {
			p.performCommand(line.trim().substring(w[0].length()).trim().substring(1));
			return true;
		}
		String rest = String.join(" ", Arrays.copyOfRange(w, 2, w.length));
		switch (w[1]) {
		case "chat":
			AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(p, rest));
			if (!chat.isCancelled()) {
				server.getOnlinePlayers().forEach(other -> other.sendMessage("<" + p.getName() + "> " + chat.getMessage()));
			}
			break;
		case "hit":
		case "shoot":
			Player other = server.getPlayer(w[2]);
			double damage = Double.parseDouble(w[3]);
			Entity damager = w[1].equals("hit") ? p : new Arrow(p);
			if (!call(new EntityDamageByEntityEvent(damager, other, damage)).isCancelled()) {
				other.setHealth(Math.max(0, other.getHealth() - damage));
			}
			break;
		case "click":
			Material material = Material.valueOf(w[2].toUpperCase());
			p.look(new Block(material, Arrays.copyOfRange(w, 3, w.length)));
			call(new PlayerInteractEvent(p, material == Material.AIR ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK));
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "drop":
			if (!call(new PlayerDropItemEvent(p)).isCancelled()) {
				p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
			}
			break;
		case "break":
			if (!call(new BlockBreakEvent(p)).isCancelled()) {
				p.look(new Block(Material.AIR));
			}
			break;
		case "move":
			Location to = new Location(server.createWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					Double.parseDouble(w[5]));
			if (w.length > 7) {
				to.setYaw(Float.parseFloat(w[6]));
				to.setPitch(Float.parseFloat(w[7]));
			}
			p.move(to);
			break;
		case "show":
			p.show();
			break;
		default:
			server.print("Unknown action: " + line);
		}
		return true;
	}

	private <E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}
}

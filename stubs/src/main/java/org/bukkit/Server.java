// Stand-in for the CraftBukkit 1.7.2 server, not the real one: one plug-in, found by its plugin.yml on the class
// path, the players online, the worlds, commands, events and ticks. What it prints goes to one stream.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private JavaPlugin plugin;

	/** A server with the world "world"; it sets itself into Bukkit. */
	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		createWorld("world");
		Bukkit.setServer(this);
	}

	/** Creates the main class that plugin.yml names, with its data folder under the plugins folder, and enables it. */
	public JavaPlugin loadPlugin() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = description.get("name").toString();
		logger.info("Loading " + name + " v" + description.get("version"));
		plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
		List<String> names = new ArrayList<>();
		commands.keySet().forEach(command -> names.add(command.toString()));
		plugin.init(this, name, names, new File(pluginsFolder, name));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/** Prints a line with the § colour codes taken out. */
	public void print(String line) {
		out.println(line.replaceAll("§.", ""));
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** The world of that name, made if it is not there yet. */
	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Player getPlayer(String name) {
		return name == null ? null : players.get(name.toLowerCase());
	}

	public Collection<CraftPlayer> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/** The server's default game mode; the stand-in has no setting for it. */
	public GameMode getDefaultGameMode() {
		return GameMode.SURVIVAL;
	}

	/** A player comes online in "world" at 0 64 0 with exactly these permissions. */
	public CraftPlayer login(String name, Iterable<String> permissions) {
		CraftPlayer player = new CraftPlayer(this, name, permissions, new Location(getWorld("world"), 0, 64, 0));
		players.put(name.toLowerCase(), player);
		logger.info(name + " joined the game");
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
		logger.info(player.getName() + " left the game");
	}

	/** A command line without its "/": to the plug-in whose plugin.yml names it, else "Unknown command". */
	public boolean dispatchCommand(CommandSender sender, String line) {
		logger.info(sender.getName() + " issued server command: /" + line);
		String[] words = line.trim().split("\\s+");
		String label = words[0].toLowerCase();
		if (plugin == null || !plugin.isEnabled() || !plugin.getCommands().contains(label)) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		try {
			return plugin.onCommand(sender, new Command(label), label, args);
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	/** One tick of the scheduler. */
	public void tick() {
		scheduler.tick();
	}

	/** Disables the plug-in. */
	public void stop() {
		if (plugin != null) {
			pluginManager.disablePlugin(plugin);
		}
	}
}

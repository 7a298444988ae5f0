// Stand-in for the Bukkit API, not the real one: the base of a plug-in that the server loads from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	private List<String> commands;
	private File configFile;
	private FileConfiguration config;
	private boolean enabled;

	/** Called by the server once, right after it created the plug-in. */
	public final void init(Server server, String name, List<String> commands, File dataFolder) {
		this.server = server;
		this.name = name;
		this.commands = commands;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	/** The commands of plugin.yml. */
	public List<String> getCommands() {
		return commands;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	/** config.yml, read on the first call and kept from then on. */
	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = FileConfiguration.load(configFile);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + configFile, e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

// Stand-in for the Bukkit API, not the real one: enables and disables plug-ins and hands events to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final Server server;
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Each @EventHandler method of the listener gets the events that its parameter type accepts. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** A cancelled event still reaches the handlers after the one that cancelled it. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
							+ " to " + handler.plugin.getName(), cause);
				}
			}
		}
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			server.getLogger().info("Enabling " + plugin.getName());
			plugin.setEnabled(true);
		}
	}

	/** Calls onDisable, then drops the plug-in's listeners and tasks. */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			server.getLogger().info("Disabling " + plugin.getName());
			plugin.setEnabled(false);
			handlers.removeIf(handler -> handler.plugin == plugin);
			server.getScheduler().cancelTasks(plugin);
		}
	}
}

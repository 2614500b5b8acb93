// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final ArrayList<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final ArrayList<Plugin> enabled = new ArrayList<Plugin>();
	// Parallel lists: the pre-1.1 type a listener was registered for, null for @EventHandler listeners.
	private final ArrayList<Listener> listeners = new ArrayList<Listener>();
	private final ArrayList<Event.Type> types = new ArrayList<Event.Type>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.add(plugin);
	}

	public ArrayList<JavaPlugin> getPlugins() {
		return plugins;
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return enabled.contains(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		enabled.add(plugin);
		((JavaPlugin) plugin).onEnable();
	}

	// Disabling cancels the plug-in's tasks.
	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) {
			((JavaPlugin) plugin).onDisable();
			server.getScheduler().cancelTasks(plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
		types.add(null);
	}

	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		listeners.add(listener);
		types.add(type);
	}

	// The event reaches every @EventHandler method that takes it and every pre-1.1 listener registered for its type.
	public void callEvent(Event event) {
		for (int k = 0; k < listeners.size(); k++) {
			for (Method method : listeners.get(k).getClass().getMethods()) {
				boolean wanted = types.get(k) == null ? method.isAnnotationPresent(EventHandler.class) : types.get(k).event == event.getClass();
				if (wanted && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listeners.get(k), event);
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}

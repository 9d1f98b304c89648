/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
	/** Registers each @EventHandler method of the listener. */
	void registerEvents(Listener listener, JavaPlugin plugin);
}

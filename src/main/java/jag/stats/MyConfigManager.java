package jag.stats;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/** Hands out the plug-in's YAML files, each under its data folder. */
public class MyConfigManager {
	JavaPlugin plugin;

	public MyConfigManager(JavaPlugin plugin) {
		// The server hands the plug-in its data folder only after this is built, so the folder
		// is looked up when a file is asked for.
		this.plugin = plugin;
	}

	/** The file at path under the data folder as it stands on disk now; a missing one is empty. */
	public MyConfig getNewConfig(String path) {
		return new MyConfig( new File(plugin.getDataFolder(), path) );
	}
}

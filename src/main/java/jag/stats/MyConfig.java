package jag.stats;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/** One YAML file of the plug-in; a missing key reads as null, 0, false and null. */
public class MyConfig {
	File file;
	YamlConfiguration config;

	public MyConfig(File file) {
		this.file = file;
		this.config = YamlConfiguration.loadConfiguration(file);
	}

	public Object get(String key) {
		return config.get(key);
	}
	public void set(String key, Object value) {
		config.set(key, value);
	}
	public int getInt(String key) {
		return config.getInt(key);
	}
	public boolean getBoolean(String key) {
		return config.getBoolean(key);
	}
	public String getString(String key) {
		return config.getString(key);
	}
	/** Writes the file back, creating the data folder and players/ when they don't exist yet. */
	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			System.err.println("Could not save " + file + ": " + e);
		}
	}
}

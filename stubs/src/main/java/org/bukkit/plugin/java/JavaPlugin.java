// Stand-in for the Bukkit API: a plugin, and its configuration.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public File file;
	Map<String, Object> values, defaults = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	/**
	 * Returns the plugin itself, not a FileConfiguration as in Bukkit, and reads the file only on
	 * the first call.
	 */
	public JavaPlugin getConfig() {
		if (values == null)
			try (FileInputStream in = new FileInputStream(file)) {
				values = new Yaml().load(in);
			} catch (IOException e) {
				values = new HashMap<>();
			}
		return this;
	}

	public JavaPlugin options() {
		return this;
	}

	public void addDefault(String key, Object value) {
		defaults.put(key, value);
	}

	public void copyDefaults(boolean copy) {
		if (copy)
			defaults.forEach(values::putIfAbsent);
	}

	public List<String> getStringList(String key) {
		return new ArrayList<>((List<String>) values.getOrDefault(key, new ArrayList<>()));
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void saveConfig() {
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			new Yaml().dump(values, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

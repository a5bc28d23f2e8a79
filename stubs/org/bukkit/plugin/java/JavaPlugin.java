// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final Map<String, Command> commands = new HashMap<>();
	private File dataFolder;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	public void init(Map<String, Object> yml, File dataFolder) {
		this.dataFolder = dataFolder;
		description = new PluginDescriptionFile(String.valueOf(yml.get("version")));
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
			commands.put(name, new Command());
		}
	}

	public void onEnable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	// Also reads the file for getConfig.
	public void saveDefaultConfig() {
		File target = new File(dataFolder, "config.yml");
		try {
			if (!target.exists()) {
				dataFolder.mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), target.toPath());
			}
			if (config == null) {
				config = new FileConfiguration(new Yaml().load(Files.readString(target.toPath())));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Null until saveDefaultConfig runs; Bukkit's getConfig loads the file on first use.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public File getFile() {
		// Data folder path plus .jar, not the jar actually loaded.
		return new File(dataFolder + ".jar");
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return Logger.getLogger(dataFolder.getName());
	}
}

// Stand-in for Bukkit's entry point and server, with a console.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	public static List<String> ops = List.of();
	public static final Map<String, Player> players = new HashMap<>();
	private static PluginManager pluginManager;
	private static JavaPlugin plugin;

	// The arguments name the ops; a console line "NAME: TEXT" is what that player types.
	public static void main(String[] args) throws Exception {
		ops = List.of(args);
		load();
		for (Scanner console = new Scanner(System.in); console.hasNextLine();) {
			String[] line = console.nextLine().split(": ", 2);
			if (line.length == 2) {
				chat(line[0], line[1]);
			}
		}
	}

	public static void load() throws Exception {
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(yml, new File("plugins", (String) yml.get("name")));
		plugin.onEnable();
	}

	public static Player getPlayerExact(String name) {
		return players.get(name);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public static void chat(String name, String text) throws Exception {
		Player player = player(name);
		String[] words = text.split(" ");
		String label = text.startsWith("/") ? words[0].substring(1) : "";
		Command command = plugin.getCommand(label);
		// A line that starts with / but names none of the plugin's commands falls through to chat
		// here, while a Bukkit server answers it as an unknown command.
		if (command != null) {
			command.execute(player, label, Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			players.values().forEach(online -> online.sendMessage("<" + name + "> " + text));
		}
	}
}

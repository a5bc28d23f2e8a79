// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(Map<String, Object> loaded) {
		if (loaded != null) {
			values.putAll(loaded);
		}
	}

	// A default stands where the file has no value.
	public void addDefault(String path, Object value) {
		values.putIfAbsent(path, value);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
}

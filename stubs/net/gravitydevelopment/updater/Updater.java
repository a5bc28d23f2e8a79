// Replacement for Gravity's updater, on the ServerMods API.
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Updater {

	public enum UpdateType { DEFAULT, NO_DOWNLOAD }

	public enum ReleaseType { ALPHA, BETA, RELEASE }

	public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL, UPDATE_AVAILABLE }

	private UpdateResult result = UpdateResult.FAIL;
	private Map<String, String> latest = Map.of();
	private ReleaseType latestType;

	/**
	 * Unlike Gravity's updater, which checks on its own thread and makes getResult wait for it,
	 * this stub does the whole check and download in the constructor.
	 */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String host = System.getProperty("updater.host", "https://api.curseforge.com");
		try (InputStream in = new URL(host + "/servermods/files?projectIds=" + id).openStream()) {
			List<Map<String, String>> files = new Yaml().load(in);
			latest = files.get(files.size() - 1);
			latestType = ReleaseType.valueOf(latest.get("releaseType").toUpperCase());
			String name = getLatestName();
			if (name.substring(name.lastIndexOf(" v") + 2).equals(plugin.getDescription().getVersion())) {
				result = UpdateResult.NO_UPDATE;
			} else if (type == UpdateType.NO_DOWNLOAD) {
				result = UpdateResult.UPDATE_AVAILABLE;
			} else {
				File target = new File(plugin.getDataFolder().getParentFile(), "update/" + file.getName());
				target.getParentFile().mkdirs();
				try (InputStream download = new URL(getLatestFileLink()).openStream()) {
					Files.write(target.toPath(), download.readAllBytes());
				}
				result = UpdateResult.SUCCESS;
				if (announce) {
					plugin.getLogger().info("Downloaded " + name + " to " + target);
				}
			}
		} catch (Exception e) {
			plugin.getLogger().warning("Could not update from " + host + ": " + e);
		}
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latest.get("name");
	}

	public ReleaseType getLatestType() {
		return latestType;
	}

	public String getLatestGameVersion() {
		return latest.get("gameVersion");
	}

	public String getLatestFileLink() {
		return latest.get("downloadUrl");
	}
}

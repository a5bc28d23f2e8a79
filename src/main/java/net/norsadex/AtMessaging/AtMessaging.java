/*
 * Plugin entry point that registers the "@" chat listener and the atmupdate command, and
 * optionally checks an online project for a newer release. Config decides two things.
 * do-update-checks enables the check, which fills the static update fields. opt-out set to false
 * makes an available update download at once. The getters expose those fields to
 * AtMessagingUpdateCommand through the static instance, so they hold real data only after onEnable
 * has run with checks on.
 */
package net.norsadex.AtMessaging;

import java.io.File;
import java.util.logging.Level;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class AtMessaging extends JavaPlugin implements Listener {
	
	/**
	 * Set at the start of onEnable so getPlugin() can serve the command executor.
	 */
	private static AtMessaging plugin;
	private Updater updater;
	/**
	 * The update fields keep these defaults (false, "", null) when checks are disabled.
	 */
	private static boolean updateAvailable = false;
	private static String name = "";
	private static Updater.ReleaseType rType = null;
	private static String plVersion = "";
	private static String udLink = "";
	/**
	 * Project id passed to every Updater, here and in the update command.
	 */
	private static Integer ID = 77028;
	private boolean doChecks;
	
	/**
	 * Called on plugin enable, sets all variables * does config stuff * sets event
	 * listener * sets commands
	 */
	@Override
	public void onEnable() {
		plugin = this;

		/**
		 * Config Stuff
		 */

		saveDefaultConfig();

		/**
		 * Set all default config properties
		 */

		getConfig().addDefault("do-update-checks", true);
		// Defaults to true, meaning no automatic download unless the config sets it to false.
		getConfig().addDefault("opt-out", true);

		saveDefaultConfig();

		doChecks = getConfig().getBoolean("do-update-checks");

		/**
		 * Start update checker
		 */

		if (doChecks) {
			// NO_DOWNLOAD only queries the latest release; the false argument keeps the updater
			// from announcing its own progress.
			updater = new Updater(this, ID, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);

			// The result is read straight after construction, and the name, version, type and link
			// are copied into the static fields.
			updateAvailable = (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE);

			name = updater.getLatestName();
			plVersion = updater.getLatestGameVersion();
			rType = updater.getLatestType();
			udLink = updater.getLatestFileLink();
		}

		/**
		 * Set listener
		 */

		Bukkit.getPluginManager().registerEvents(new AtMessageListener(this), this);

		/**
		 * Set commands
		 */
		getCommand("atmupdate").setExecutor(new AtMessagingUpdateCommand(this));

		/**
		 * Log if an update was found and, if opt-out is set to false, download it
		 */

		if (!getConfig().getBoolean("opt-out") && updateAvailable) {
			plugin.getLogger().log(Level.INFO, "An update for AtMessaging seems to be available:");
			plugin.getLogger().log(Level.INFO, name + "-" + rType + " " + plVersion);
			plugin.getLogger().log(Level.INFO, "You have opt-out in your config set to false, automatically downloading...");

			// A second Updater with type DEFAULT performs the actual download, announcing its
			// progress.
			updater = new Updater(this, ID, this.getFile(), Updater.UpdateType.DEFAULT, true);
		}

		else if (doChecks && updateAvailable) {
			plugin.getLogger().log(Level.INFO, "An update for AtMessaging seems to be available:");
			plugin.getLogger().log(Level.INFO, name + "-" + rType + " " + plVersion);
			plugin.getLogger().log(Level.INFO, "Get it at " + udLink + ", or do /atmupdate to automatically update!");
		}
	}
	
	/**
	 * Various get methods
	 */

	public static AtMessaging getPlugin() {
		return plugin;
	}

	public File getPluginFile() {
		return this.getFile();
	}

	public boolean isUpdateAvailable() {
		return updateAvailable;
	}

	public String getUpdateName() {
		return name;
	}

	public Updater.ReleaseType getReleaseType() {
		return rType;
	}

	public String getPluginVersion() {
		return plVersion;
	}

	public String getUpdateLink() {
		return udLink;
	}

	public Integer getId() {
		return ID;
	}

	public boolean doChecks() {
		return doChecks;
	}

}

/*
 * Runs the plugin end to end on the Bukkit and updater stubs. enable writes a fake release feed,
 * resets the config, update jar, captured log and players, makes Steve the only op and then
 * enables the plugin. The tests then chat or run commands and check each player's messages, the
 * log, or the files the plugin wrote.
 */
package net.norsadex.AtMessaging;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.junit.Test;

public class AtMessagingTest {

	static final File FEED = new File("target/feed/servermods/files");
	static final File CONFIG = new File("plugins/AtMessaging/config.yml");
	static final File UPDATE = new File("plugins/update/AtMessaging.jar");
	static final List<String> LOG = new ArrayList<>();
	static final Logger LOGGER = Logger.getLogger("AtMessaging");

	// Enables with a feed whose latest file, itself, has this version.
	static List<String> enable(String version, String config) throws Exception {
		FEED.getParentFile().mkdirs();
		// The stub updater takes the last entry as the latest, and that entry's download link is
		// this feed file itself.
		Files.writeString(FEED.toPath(), "[{}, {\"name\": \"AtMessaging v" + version + "\", \"releaseType\": \"beta\", \"gameVersion\": \"1.20\", \"downloadUrl\": \"file:" + FEED + "\"}]");
		System.setProperty("updater.host", "file:target/feed");
		CONFIG.delete();
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.writeString(CONFIG.toPath(), config);
		}
		UPDATE.delete();
		LOG.clear();
		// ArrayList.add returns true, so every record is captured and still logged.
		LOGGER.setFilter(record -> LOG.add(record.getMessage()));
		Bukkit.players.clear();
		Bukkit.ops = List.of("Steve");
		Bukkit.load();
		return Bukkit.player("Steve").messages;
	}

	@Test
	public void enableWritesConfigAndReportsUpdate() throws Exception {
		enable("1.1", null);
		assertTrue(CONFIG.exists());
		// The stub updater sees an update when the text after " v" in the latest name, here 1.1,
		// differs from the plugin's version.
		assertTrue(LOG.contains("AtMessaging v1.1-BETA 1.20"));
		assertTrue(LOG.toString().contains("Get it at file:" + FEED));
	}

	@Test
	public void optOutFalseDownloadsAtStart() throws Exception {
		enable("1.1", "opt-out: false");
		// The stub updater saves to update/ beside the data folder under the given file's name,
		// which for AtMessaging.jar is this path.
		assertTrue(UPDATE.exists());
	}

	@Test
	public void atMessagesGoPrivately() throws Exception {
		List<String> steve = enable("1.0", null);
		List<String> alex = Bukkit.player("Alex").messages;
		Bukkit.chat("Steve", "@Alex hi &cthere");
		Bukkit.chat("Alex", "@Steve hi &cthere");
		Bukkit.chat("Alex", "@Nobody hi");
		Bukkit.chat("Alex", "hello");
		// Only Steve's &c turns into §c, and he alone is op; the @Nobody error goes only to the
		// sender.
		assertEquals(List.of("§8[§cSteve§8 -> §c Me§8] : §f hi §cthere", "§8[§cMe§8 -> §cSteve§8] : §f hi &cthere", "§cPlayer couldn't be found!", "<Alex> hello"), alex);
		var muted = new org.bukkit.event.player.AsyncPlayerChatEvent(Bukkit.player("Alex"), "hi");
		muted.setCancelled(true);
		// The listener must keep an already cancelled event cancelled and send nothing for it, as
		// Steve's list below confirms.
		Bukkit.getPluginManager().callEvent(muted);
		assertTrue(muted.isCancelled());
		assertEquals(List.of("§8[§cMe§8 -> §cAlex§8] : §f hi §cthere", "§8[§cAlex§8 -> §c Me§8] : §f hi &cthere", "<Alex> hello"), steve);
	}

	@Test
	public void updateCommandAnswersByPermissionAndState() throws Exception {
		List<String> steve = enable("1.1", null);
		Bukkit.chat("Alex", "/atmupdate");
		Bukkit.chat("Steve", "/atmupdate");
		assertEquals(List.of("§cSorry, you don't have the required permission"), Bukkit.player("Alex").messages);
		assertEquals(List.of("§6AtMessaging is now updating, check the console!"), steve);
		assertTrue(UPDATE.exists());
		// enable clears players, so the list must be fetched again.
		steve = enable("1.1", "do-update-checks: false");
		Bukkit.chat("Steve", "/atmupdate");
		assertEquals(List.of("§cUpdate checks are disabled! Enable them in the config"), steve);
		steve = enable("1.0", null);
		Bukkit.chat("Steve", "/atmupdate");
		assertEquals(List.of("§cNo update seems to be available!"), steve);
	}
}

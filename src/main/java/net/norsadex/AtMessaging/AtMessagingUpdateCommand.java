/*
 * Handles the atmupdate command, which downloads a newer release on request. It checks, in order,
 * that the sender has atmessaging.update, that update checks ran at enable, and that they found an
 * update. Its state comes from the static plugin instance, so it relies on AtMessaging.onEnable
 * having run first.
 */
package net.norsadex.AtMessaging;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AtMessagingUpdateCommand implements CommandExecutor {

	public AtMessaging plugin;
	public Updater updater;

	public AtMessagingUpdateCommand(AtMessaging instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {

		if (sender.hasPermission("atmessaging.update")) {
			if (AtMessaging.getPlugin().doChecks()) {
				if (AtMessaging.getPlugin().isUpdateAvailable()) {
					sender.sendMessage(ChatColor.GOLD + "AtMessaging is now updating, check the console!");
					// DEFAULT type downloads the file; the true argument makes the updater report
					// progress to the console.
					updater = new Updater(AtMessaging.getPlugin(), AtMessaging.getPlugin().getId(), AtMessaging.getPlugin().getPluginFile(), Updater.UpdateType.DEFAULT, true);
					return true;
				}

				else {
					sender.sendMessage(ChatColor.RED + "No update seems to be available!");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Update checks are disabled! Enable them in the config");
				// Every branch returns true, so the server never shows the command's usage text.
				return true;
			}
		}

		else {
			sender.sendMessage(ChatColor.RED + "Sorry, you don't have the required permission");
			return true;
		}
	}
}

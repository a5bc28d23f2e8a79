/*
 * Turns chat messages that start with "@" into private messages. The first word after "@" names
 * the recipient and the rest of the line is the text. On each chat event the handler cancels the
 * public message, looks up the named online player, then sends a framed copy to the recipient and
 * an echo to the sender, or an error to the sender if no one matches.
 */
package net.norsadex.AtMessaging;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AtMessageListener implements Listener {
	
	/**
	 * Plugin handed in at registration; the handler itself never reads it.
	 */
	public AtMessaging plugin;
	
	public AtMessageListener(AtMessaging instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void onAtMessaging(AsyncPlayerChatEvent event) {
		if (event.getMessage().startsWith("@")) {
			// Cancelling first keeps the "@" line out of public chat whether or not the recipient
			// is found.
			event.setCancelled(true);
			// Cuts the first space-separated token after its "@": for "@Steve hi there" the token
			// "@Steve" has length 6, and substring(1, 6) gives "Steve".
			String targetName = event.getMessage().substring(1, event.getMessage().split(" ")[0].length()); 
			// Exact, online-only name match, so "steve" or a partial name falls through to the
			// not-found branch.
			Player target = Bukkit.getPlayerExact(targetName);
			
			if (target != null) {
				// Only senders with atmessaging.color get '&' colour codes translated in the text;
				// others have the text sent unchanged.
				if(event.getPlayer().hasPermission("atmessaging.color")) {
					// The text is everything after "@"+name: for "@Steve hi" that is substring(6),
					// giving " hi" with its leading space kept.
					target.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + event.getPlayer().getName() +  ChatColor.DARK_GRAY + " -> " + ChatColor.RED + " Me" + ChatColor.DARK_GRAY + "] : " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&',  event.getMessage().substring(targetName.length() +1 , event.getMessage().length())));
					event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Me" + ChatColor.DARK_GRAY + " -> " + ChatColor.RED + targetName + ChatColor.DARK_GRAY + "] : " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', event.getMessage().substring(targetName.length() + 1, event.getMessage().length())));
					return;
				} else {
					target.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + event.getPlayer().getName() +  ChatColor.DARK_GRAY + " -> " + ChatColor.RED + " Me" + ChatColor.DARK_GRAY + "] : " + ChatColor.WHITE + event.getMessage().substring(targetName.length() +1 , event.getMessage().length()));
					event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "Me" + ChatColor.DARK_GRAY + " -> " + ChatColor.RED + targetName + ChatColor.DARK_GRAY + "] : " + ChatColor.WHITE + event.getMessage().substring(targetName.length() + 1, event.getMessage().length()));
					return;
				}
				
			} else {
				// Sent only to the sender; the cancelled message reaches nobody else.
				event.getPlayer().sendMessage(ChatColor.RED + "Player couldn't be found!");
				return;
			}
			
		}
	}

}

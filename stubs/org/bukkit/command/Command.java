// Stand-in for Bukkit's plugin command.
package org.bukkit.command;

public class Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String commandLabel, String[] args) {
		// Drops onCommand's result; Bukkit sends usage on false.
		executor.onCommand(sender, this, commandLabel, args);
	}
}

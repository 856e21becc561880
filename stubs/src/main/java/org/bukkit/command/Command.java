// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.command;

/** A command that a plugin declares in its plugin.yml. */
public class Command {
	private final String name;
	public CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}

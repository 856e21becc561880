// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** The console, which has every permission; Player extends it. */
public class CommandSender {
	protected final String name;
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(this instanceof Player ? "[" + name + "] " + message : message);
	}

	public List<String> getMessages() {
		return messages;
	}
}

// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** An event of a player, which a handler may cancel. */
public class Event {
	private final Player player;
	private boolean cancelled;

	public Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

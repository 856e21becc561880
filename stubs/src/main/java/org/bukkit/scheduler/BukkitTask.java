// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** A task that runs once, on the tick it is due, unless cancelled first. */
public class BukkitTask {
	public final JavaPlugin plugin;
	public final Runnable task;
	public final long due;
	public boolean cancelled;

	public BukkitTask(JavaPlugin plugin, Runnable task, long due) {
		this.plugin = plugin;
		this.task = task;
		this.due = due;
	}

	public void cancel() {
		cancelled = true;
	}
}

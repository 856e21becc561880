/*
 * Puts a player into a loaded arena by teleporting them to its spawn point, recording them in
 * MazeGames.active and scheduling a task that kills them when the arena's time limit runs out. The
 * task is stored in MazeGames.timers. An arena name that Completecheck has not loaded gets an
 * error message instead.
 */
package me.ds1995.MazeGames;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Join {
	public Join(final Player p, String arena) {
		if(MazeGames.arenalocations.containsKey(arena)) {
			HashMap<String, String> locations = MazeGames.arenalocations.get(arena);
			int x = Integer.parseInt(locations.get("spawnx"));
			int y = Integer.parseInt(locations.get("spawny"));
			int z = Integer.parseInt(locations.get("spawnz"));
			String world = locations.get("spawnworld");
			Location loc = new Location(Bukkit.getWorld(world), x, y, z);
			p.teleport(loc);
			MazeGames.active.put(p, arena);
			int limit = MazeGames.arenalimit.get(arena);
			// seconds to ticks
			limit = limit*20;
			// The server runs 20 ticks a second, so a 60 second limit fires after 1200 ticks.
			BukkitTask timer = Bukkit.getScheduler().runTaskLater(MazeGames.plugin, new Runnable() {
				@Override
				public void run() {
					// Setting health to 0 kills the player, and clearing both maps means they no
					// longer count as inside the maze.
					p.setHealth(0.0);
					MazeGames.timers.remove(p);
					MazeGames.active.remove(p);
				}
			}, limit);
			// The task is stored so that Leave and Complete can cancel it; a timer from an earlier
			// join is cancelled.
			if(MazeGames.timers.containsKey(p)) {
				MazeGames.timers.get(p).cancel();
			}
			MazeGames.timers.put(p, timer);
		} else {
			p.sendMessage(ChatColor.RED + "[MazeGames] Arena doesn't exist!");
		}
	}
}

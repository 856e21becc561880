/*
 * Takes a player out of their maze. If they are in MazeGames.active, they are sent to the arena's
 * lobby and removed; otherwise they are told they are not in one. In either case the time-limit
 * task is cancelled and dropped, so the kill cannot fire afterwards.
 */
package me.ds1995.MazeGames;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Leave {
	public Leave(Player p) {
		if(MazeGames.active.containsKey(p)) {
			String arena = MazeGames.active.get(p);
    		HashMap<String, String> location = MazeGames.arenalocations.get(arena);
    		int x = Integer.parseInt(location.get("lobbyx"));
    		int y = Integer.parseInt(location.get("lobbyy"));
    		int z = Integer.parseInt(location.get("lobbyz"));
    		String world = location.get("lobbyworld");
    		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
    		p.teleport(loc);
    		p.sendMessage("You leaved the maze");
    		MazeGames.active.remove(p);
		} else {
			p.sendMessage("You are not active inside a maze");
		}
		if(MazeGames.timers.containsKey(p)) {				
			MazeGames.timers.get(p).cancel();
			MazeGames.timers.remove(p);
		}
	}
}

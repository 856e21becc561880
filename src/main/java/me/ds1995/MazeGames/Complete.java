/*
 * Finishes a maze run for a player who is in MazeGames.active. It removes them from active, gives
 * the arena's reward items, runs its reward commands as the console, cancels the time-limit task,
 * teleports them to the lobby and sends the arena's messages. All arena data comes from the maps
 * that Completecheck fills.
 */
package me.ds1995.MazeGames;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Complete {
	public Complete(Player p) {
		String arena = MazeGames.active.get(p);
		MazeGames.active.remove(p);
		
		List<ItemStack> items = MazeGames.arenaitems.get(arena);
		for (ItemStack item : items) {
			p.getInventory().addItem(item);
		}
		
		List<String> commands = MazeGames.arenacommands.get(arena);
		for (String command : commands) {
			// For example, 'give <player> diamond 1' is run with the player's name in place of
			// <player>.
			if(command.contains("<player>")) {
				command = command.replace("<player>", p.getName());
			}
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
		}
		
		if(MazeGames.timers.containsKey(p)) {
			MazeGames.timers.get(p).cancel();
			MazeGames.timers.remove(p);
		}
		
		HashMap<String, String> location = MazeGames.arenalocations.get(arena);
		int x = Integer.parseInt(location.get("lobbyx"));
		int y = Integer.parseInt(location.get("lobbyy"));
		int z = Integer.parseInt(location.get("lobbyz"));
		String world = location.get("lobbyworld");
		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
		p.teleport(loc);
	
		List<String> messages = MazeGames.arenamessage.get(arena);
		for(String message : messages){
			p.sendMessage(message);
		}

	}
	
}

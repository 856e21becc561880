/*
 * Checks an arena's config, and only when all twelve required keys exist under Mazes.<arena> does
 * it copy them into the MazeGames maps and add the arena to MazeGames.arenas. Commands calls it
 * after each admin change, so an arena becomes joinable as soon as its last setting is written.
 * Until then nothing is loaded and no message is sent. Join, Leave and Complete read arena data
 * from these maps, not from the YAML.
 */
package me.ds1995.MazeGames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Completecheck {
	public Completecheck(CommandSender sender, String arena) {
		YamlConfiguration yaml = MazeGames.yaml;
		if(yaml.contains("Mazes."+ arena + ".spawn.x") 
				&& yaml.contains("Mazes."+ arena + ".spawn.y") 
				&& yaml.contains("Mazes."+ arena + ".spawn.z") 
				&& yaml.contains("Mazes."+ arena + ".spawn.world")
				&& yaml.contains("Mazes."+ arena + ".lobby.x")
				&& yaml.contains("Mazes."+ arena + ".lobby.y")
				&& yaml.contains("Mazes."+ arena + ".lobby.z")
				&& yaml.contains("Mazes."+ arena + ".lobby.world")
				&& yaml.contains("Mazes." + arena + ".time")
				&& yaml.contains("Mazes." + arena + ".reward.items")
				&& yaml.contains("Mazes." + arena + ".reward.commands") 
				&& yaml.contains("Mazes." + arena + ".message")) {
			// Coordinates are kept as strings, and Join, Leave and Complete parse them with
			// Integer.parseInt, so a value that is not an integer throws there.
			String spawnx = yaml.getString("Mazes." + arena + ".spawn.x");
			String spawny = yaml.getString("Mazes." + arena + ".spawn.y");
			String spawnz = yaml.getString("Mazes." + arena + ".spawn.z");
			String spawnw = yaml.getString("Mazes." + arena + ".spawn.world");
			String lobbyx = yaml.getString("Mazes." + arena + ".lobby.x");
			String lobbyy = yaml.getString("Mazes." + arena + ".lobby.y");
			String lobbyz = yaml.getString("Mazes." + arena + ".lobby.z");
			String lobbyw = yaml.getString("Mazes." + arena + ".lobby.world");
			// The keys spawnx through lobbyworld are the fixed names that Join, Leave and Complete
			// look up.
			HashMap<String, String> arenalocations = new HashMap<String, String>();
			arenalocations.put("spawnx", spawnx);
			arenalocations.put("spawny", spawny);
			arenalocations.put("spawnz", spawnz);
			arenalocations.put("spawnworld", spawnw);
			arenalocations.put("lobbyx", lobbyx);
			arenalocations.put("lobbyy", lobbyy);
			arenalocations.put("lobbyz", lobbyz);
			arenalocations.put("lobbyworld", lobbyw);
			MazeGames.arenalocations.put(arena, arenalocations);
			
			List<String> items = yaml.getStringList("Mazes." + arena + ".reward.items");
			List<ItemStack> arenaitems = new ArrayList<ItemStack>();
			for(String item : items) {
				// Each entry is 'NAME:amount' as written by Commands, so 'DIAMOND:3' gives a stack
				// of 3 diamonds. An entry with no colon throws when parts[1] is read.
				String[] parts = item.split(":");
				if(Material.getMaterial(parts[0]) != null) {
					int amount = Integer.parseInt(parts[1]);
					ItemStack is = new ItemStack(Material.getMaterial(parts[0]), amount);
					arenaitems.add(is);
				} else {
					// An unknown name is skipped with a console line, so the remaining rewards
					// still load.
					System.out.println(ChatColor.RED + "[MazeGames] ERROR! ITEM " + parts[0] + " FROM ARENA " + arena + " DOESN'T EXIST!");
				}
				
			}
    		MazeGames.arenaitems.put(arena, arenaitems);
    		
    		// The limit is stored in seconds, as given to 'set time'.
    		MazeGames.arenalimit.put(arena, yaml.getInt("Mazes." + arena + ".time"));
    		
    		List<String> commands = yaml.getStringList("Mazes." + arena + ".reward.commands");
    		MazeGames.arenacommands.put(arena, commands);
    		
    		MazeGames.arenamessage.put(arena, yaml.getStringList("Mazes." + arena + ".message"));
    		
    		sender.sendMessage(arena + " is ready to use!");
    		MazeGames.arenas.add(arena);
		}
	}
}

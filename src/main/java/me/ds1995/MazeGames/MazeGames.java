/*
 * Bukkit plugin entry point that reads each maze arena from config.yml into static maps that the
 * rest of the plugin reads. onEnable sets the static plugin reference, loads the config, creates
 * the per-player timer and active-arena maps, and only then hooks up the maze command and the
 * event listener. All arena state is keyed by the arena name found under the Mazes section, and
 * config() rebuilds every arena map from scratch each time it runs.
 */
package me.ds1995.MazeGames;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class MazeGames extends JavaPlugin
{

	/**
	 * Keyed by arena name; the inner map holds keys spawnx, spawny, spawnz, spawnworld, lobbyx,
	 * lobbyy, lobbyz and lobbyworld, with values kept as raw config text.
	 */
	public static HashMap<String, HashMap<String, String>> arenalocations;
	public static HashMap<String, List<ItemStack>> arenaitems;
	public static HashMap<String, Integer> arenalimit;
	public static HashMap<String, List<String>> arenacommands;

	/**
	 * Keyed by Player and created only in onEnable, not in config(), so calling config() again
	 * leaves these entries untouched.
	 */
	public static HashMap<Player, BukkitTask> timers;
	public static HashMap<Player, String> active;

	public static HashMap<String, List<String>> arenamessage;

	public static List<String> arenas;

	public static YamlConfiguration yaml;

	public static MazeGames plugin;




	@Override
	public void onEnable()
	{

		// Set before anything else so other classes can reach the plugin through this static
		// field.
		plugin = this;

		// Loaded before the executor and listener are registered, so the arena maps are filled
		// before any command or event can read them.
		config();

		timers = new HashMap<Player, BukkitTask>();
		active = new HashMap<Player, String>();

		getCommand("maze").setExecutor(new Commands());

		Bukkit.getPluginManager().registerEvents(new Listen(), this);
	}




	@Override
	public void onDisable()
	{

		// Built only for the work its constructor does; the instance is not kept.
		new Disable();
	}




	public void config()
	{

		// The path is relative to the server's working directory; the bundled default is copied
		// only when no file exists there.
		if(!(new File("plugins/MazeGames/config.yml").exists()))
		{
			saveResource("config.yml", true);
		}

		arenalocations = new HashMap<String, HashMap<String, String>>();
		arenaitems = new HashMap<String, List<ItemStack>>();
		arenalimit = new HashMap<String, Integer>();
		arenacommands = new HashMap<String, List<String>>();
		arenamessage = new HashMap<String, List<String>>();
		arenas = new ArrayList<String>();

		yaml = YamlConfiguration.loadConfiguration(new File("plugins/MazeGames/config.yml"));

		// getKeys(false) yields only the direct children of Mazes, so each arena name appears
		// once.
		for(String name : yaml.getConfigurationSection("Mazes").getKeys(false))
		{
			arenas.add(name);
		}

		// Every name stays in arenas, so an incomplete arena can be listed without entries in the
		// maps below.
		for(String ar : arenas)
		{
			// An incomplete arena is skipped; the remaining arenas still load
			if(!(yaml.contains("Mazes." + ar + ".spawn.x") && yaml.contains("Mazes." + ar + ".spawn.y")
					&& yaml.contains("Mazes." + ar + ".spawn.z") && yaml.contains("Mazes." + ar + ".spawn.world")))
			{
				continue;
			}

			if(!(yaml.contains("Mazes." + ar + ".lobby.x") && yaml.contains("Mazes." + ar + ".lobby.y")
					&& yaml.contains("Mazes." + ar + ".lobby.z") && yaml.contains("Mazes." + ar + ".lobby.world")))
			{
				continue;
			}

			if(!(yaml.contains("Mazes." + ar + ".time")))
			{
				continue;
			}

			if(!(yaml.contains("Mazes." + ar + ".reward.items")))
			{
				continue;
			}

			if(!(yaml.contains("Mazes." + ar + ".reward.commands")))
			{
				continue;
			}

			if(!(yaml.contains("Mazes." + ar + ".message")))
			{
				continue;
			}

			// getString keeps numbers as text, so a value of 10.5 is stored as "10.5".
			String spawnx = yaml.getString("Mazes." + ar + ".spawn.x");
			String spawny = yaml.getString("Mazes." + ar + ".spawn.y");
			String spawnz = yaml.getString("Mazes." + ar + ".spawn.z");
			String spawnw = yaml.getString("Mazes." + ar + ".spawn.world");

			String lobbyx = yaml.getString("Mazes." + ar + ".lobby.x");
			String lobbyy = yaml.getString("Mazes." + ar + ".lobby.y");
			String lobbyz = yaml.getString("Mazes." + ar + ".lobby.z");
			String lobbyw = yaml.getString("Mazes." + ar + ".lobby.world");

			HashMap<String, String> arenaLocation = new HashMap<String, String>();
			arenaLocation.put("spawnx", spawnx);
			arenaLocation.put("spawny", spawny);
			arenaLocation.put("spawnz", spawnz);
			arenaLocation.put("spawnworld", spawnw);

			arenaLocation.put("lobbyx", lobbyx);
			arenaLocation.put("lobbyy", lobbyy);
			arenaLocation.put("lobbyz", lobbyz);
			arenaLocation.put("lobbyworld", lobbyw);

			arenalocations.put(ar, arenaLocation);

			List<String> items = yaml.getStringList("Mazes." + ar + ".reward.items");
			List<ItemStack> arenaItemList = new ArrayList<ItemStack>();

			for(String i : items)
			{

				// Each reward entry has the form MATERIAL:amount; for example, "DIAMOND:3" splits
				// into DIAMOND and 3 and becomes a stack of 3 diamonds.
				String[] item = i.split(":");

				if(Material.getMaterial(item[0]) != null)
				{
					int amount = Integer.parseInt(item[1]);
					ItemStack it = new ItemStack(Material.getMaterial(item[0]), amount);
					arenaItemList.add(it);
				}
				else
				{
					// An unknown material is only reported on the console; the arena's other items
					// are still added.
					System.out.println(ChatColor.RED + "[MazeGames] ERROR! ITEM " + item[0] + " FROM ARENA " + ar + " DOESN'T EXIST!");
				}
			}

			arenaitems.put(ar, arenaItemList);

			// getInt reads a value that is not an integer as 0.
			arenalimit.put(ar, yaml.getInt("Mazes." + ar + ".time"));

			List<String> commands = yaml.getStringList("Mazes." + ar + ".reward.commands");

			arenacommands.put(ar, commands);
			// The message is kept as a list of lines, in the order they appear in the config.
			arenamessage.put(ar, yaml.getStringList("Mazes." + ar + ".message"));

		}

	}

}

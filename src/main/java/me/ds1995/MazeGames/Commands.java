/*
 * Handles the /maze command by sending the first argument to join, leave, list, create, set, add
 * or reload, after checking a permission and, where needed, that the sender is a player. Admin
 * subcommands write values under Mazes.<arena> in the shared MazeGames.yaml and save it to
 * plugins/MazeGames/config.yml. They then construct Completecheck, which loads the arena into the
 * in-memory maps once every required key is present. Join and Leave do their work in their
 * constructors. Every path returns true, so Bukkit never prints the command's usage text.
 */
package me.ds1995.MazeGames;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	/**
	 * args holds the words after the label, so /maze join a gives args {join, a}.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("maze")) {
			// maze join <arena>
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("join")) {
					if(sender.hasPermission("maze.join.command")) {
						if(sender instanceof Player) {
							// With no arena name, the help text is shown instead.
							if(args.length < 2) {
								help(sender);
							} else {
								Player p = (Player) sender;
								new Join(p, args[1]);
							}
						} else {
							sender.sendMessage(ChatColor.RED + "[MazeGames] Command only available ingame");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to use this command!");
					}
				// Maze leave	
				} else if(args[0].equalsIgnoreCase("leave")) {
					if(sender.hasPermission("maze.leave")) {
						if(sender instanceof Player) {
							Player p = (Player) sender;
							new Leave(p);
						} else {
							sender.sendMessage(ChatColor.RED + "[MazeGames] Command only available ingame");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to use this command!");
					}
				//maze list
				} else if(args[0].equalsIgnoreCase("list")) {
					if(sender.hasPermission("maze.list")) {
						sender.sendMessage("Available mazes");
						// Lists only arenas that passed Completecheck, not every Mazes entry in
						// the config.
						for(String arena : MazeGames.arenas) {
							sender.sendMessage(arena);
						}
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to use this command!");
					}
				// create spawnpoint or lobbypoint
				} else if(args[0].equalsIgnoreCase("create")) {
					if(sender.hasPermission("maze.admin")) {
						if(sender instanceof Player) {
							if(args.length > 2) {
								if(args[1].equalsIgnoreCase("spawnpoint") || args[1].equalsIgnoreCase("lobbypoint")){
									Player p = (Player) sender;
									// The position is the block the player stands in, so
									// fractional coordinates are rounded down to whole numbers.
									int x = p.getLocation().getBlockX();
									int y = p.getLocation().getBlockY();
									int z = p.getLocation().getBlockZ();
									String world = p.getLocation().getWorld().getName();
									if(args[1].equalsIgnoreCase("spawnpoint")) {
										// Keys go under Mazes.<arena>.spawn, so 'create spawnpoint
										// a' at block 10, 64, -5 writes x=10, y=64 and z=-5 under
										// Mazes.a.spawn.
										MazeGames.yaml.set("Mazes." + args[2] + ".spawn.x", x);
										MazeGames.yaml.set("Mazes." + args[2] + ".spawn.y", y);
										MazeGames.yaml.set("Mazes." + args[2] + ".spawn.z", z);
										MazeGames.yaml.set("Mazes." + args[2] + ".spawn.world", world);
										// A failed save is only printed: the values stay set in
										// memory and the success message is still sent.
										try {
											MazeGames.yaml.save("plugins/MazeGames/config.yml");
										} catch (IOException e) {
											e.printStackTrace();
										}
										sender.sendMessage("[MazeGames] Spawnpoint created!");
										// Checks the arena again, so it becomes joinable as soon
										// as the last required key is written.
										new Completecheck(sender, args[2]);
									} else if(args[1].equalsIgnoreCase("lobbypoint")) {
										MazeGames.yaml.set("Mazes." + args[2] + ".lobby.x", x);
										MazeGames.yaml.set("Mazes." + args[2] + ".lobby.y", y);
										MazeGames.yaml.set("Mazes." + args[2] + ".lobby.z", z);
										MazeGames.yaml.set("Mazes." + args[2] + ".lobby.world", world);
										try {
											MazeGames.yaml.save("plugins/MazeGames/config.yml");
										} catch (IOException e) {
											e.printStackTrace();
										}
										sender.sendMessage("[MazeGames] Lobbypoint created!");
										new Completecheck(sender, args[2]);
									}
								} else {
									help(sender);
								}
							} else {
								help(sender);
							}
						} else {
							sender.sendMessage(ChatColor.RED + "[MazeGames] Command only available ingame");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to use this command!");
					}
				} else if(args[0].equalsIgnoreCase("set") && args.length > 3) { 								// TIME
					if(args[1].equalsIgnoreCase("time")) {
						if(sender.hasPermission("maze.admin")) {
							// The time is in seconds, and Join multiplies it by 20 to get ticks. A
							// non-numeric value throws NumberFormatException out of this method.
							MazeGames.yaml.set("Mazes." + args[2] + ".time", Integer.parseInt(args[3]));
							try {
								MazeGames.yaml.save("plugins/MazeGames/config.yml");
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("[MazeGames] Maximum time set!");
							new Completecheck(sender, args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to use this command!");
						}
					}
				// ADD
				} else if(args[0].equalsIgnoreCase("add") && args.length > 3) {
					if(sender.hasPermission("maze.admin")) {
						if(args[1].equalsIgnoreCase("message")) {
							// getStringList gives an empty list when the key is absent, so the
							// first message starts a new list.
							List<String> list = MazeGames.yaml.getStringList("Mazes." + args[2] + ".message");
							String string = null;
							// Joins with single spaces every argument that is not the same object
							// as one of the first three, so 'add message a Well done' stores 'Well
							// done'.
							for (String s : args) {
								if(s != args[0]) {
									if(s != args[1]) {
										if(s != args[2]) {
											if(string == null) {
												string = s;
											} else {
												string = string + " " + s;
											}
										}
									}
								}
							}
							list.add(string);
							MazeGames.yaml.set("Mazes." + args[2] + ".message", list);
							try {
								MazeGames.yaml.save("plugins/MazeGames/config.yml");
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("[MazeGames] Message added!");
							new Completecheck(sender, args[2]);
							return true;
						} else if(args[1].equalsIgnoreCase("item")){
							// Material.getMaterial matches the exact enum name, so the case must
							// match: DIAMOND is found, diamond is not.
							if(Material.getMaterial(args[3]) != null) {
								String string = null;
								// Stored as "NAME:amount", with the amount defaulting to 1. For
								// example, "add item a DIAMOND 3" gives "DIAMOND:3". The amount is
								// checked here and parsed again in Completecheck.
								if(args.length > 4) {
									string = args[3] + ":" + Integer.parseInt(args[4]);
								} else {
									string = args[3] + ":1";
								}
									List<String> list = MazeGames.yaml.getStringList("Mazes." + args[2] + ".reward.items");
									list.add(string);
									MazeGames.yaml.set("Mazes." + args[2] + ".reward.items", list);
									try {
										MazeGames.yaml.save("plugins/MazeGames/config.yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									sender.sendMessage("[MazeGames] Item set!");
									new Completecheck(sender, args[2]);
							    
								} else {
									sender.sendMessage(ChatColor.RED + "[MazeGames] Item not found. See http://pastebin.com/7SRaVWEn for available items");
								}
						  // COMMAND
						} else if(args[1].equalsIgnoreCase("command")) {
							String string = null;
							// The same joining as for messages. Complete later runs the stored
							// text from the console, with <player> replaced by the winner's name.
							for (String s : args) {
								if(s != args[0]) {
									if(s != args[1]) {
										if(s != args[2]) {
											if(string == null) {
												string = s;
											} else {
												string = string + " " + s;
											}
										}
									}
								}
							}
							List<String> list = MazeGames.yaml.getStringList("Mazes." + args[2] + ".reward.commands");
							list.add(string);
							MazeGames.yaml.set("Mazes." + args[2] + ".reward.commands", list);
							try {
								MazeGames.yaml.save("plugins/MazeGames/config.yml");
							} catch (IOException e) {
								e.printStackTrace();
							}
							sender.sendMessage("[MazeGames] Command set!");
							new Completecheck(sender, args[2]);
							return true;
						} else {
							help(sender);
						}
					} else {
						sender.sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to use this command!");
					}
		// RELOAD		
				} else if(args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("maze.admin")) {
						// Disabling and then enabling the plugin runs its disable and enable hooks
						// again. Without maze.admin nothing happens and no message is sent.
						Bukkit.getPluginManager().disablePlugin(MazeGames.plugin);
						Bukkit.getPluginManager().enablePlugin(MazeGames.plugin);
						sender.sendMessage(ChatColor.RED + "[MazeGames] Reloaded!");
					}
				}
			} else {
				help(sender);
			}
		}
		return true;
	}
	
	/**
	 * Lists only join, leave, list and create; set and add are not shown.
	 */
	private void help(CommandSender sender) {
		sender.sendMessage("MazeGames commands:");
		sender.sendMessage("/maze join <arena>");
		sender.sendMessage("/maze leave");
		sender.sendMessage("/maze list");
		sender.sendMessage("/maze create <spawnpoint or lobbypoint> <arena>");
	}
}

/*
 * Bukkit event handlers that drive play. Clicking a sign whose first line is [MazeGames] joins the
 * arena named on its second line. Clicking a gold block while in a maze completes it through
 * Complete, and quitting while in a maze calls Leave. Only maze.admin holders can create signs,
 * only for loaded arenas, and an accepted sign gets a blue first line.
 */
package me.ds1995.MazeGames;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listen implements Listener {
	
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		// Clicks with no block, such as on air, are cancelled for players in a maze.
		if(e.getClickedBlock() == null) {
			if(MazeGames.active.containsKey(e.getPlayer())) {
				e.setCancelled(true);
			}
		} else if(e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN) {
			// Holding a stick skips the join and leaves the event uncancelled.
			if(e.getPlayer().getItemInHand().getType() == Material.STICK) {
				return;
			}
			Sign s = (Sign) e.getClickedBlock().getState();
    		String[] lines = s.getLines();
    		// The colour is stripped because onSignChange turns the first line blue.
    		if(ChatColor.stripColor(lines[0]).equalsIgnoreCase("[MazeGames]")) {
			    new Join(e.getPlayer(), lines[1]);
			    e.setCancelled(true);
			}
		} else if(e.getClickedBlock().getType().equals(Material.GOLD_BLOCK) && (MazeGames.active.containsKey(e.getPlayer()))) {
			// Reaching the gold block completes the maze
			Player p = e.getPlayer();
			// Complete removes the player from active, so further clicks on gold do nothing.
			new Complete(p);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(MazeGames.active.containsKey(p)) {
			new Leave(p);
		}
	}
	
    @EventHandler
    public void onSignChange(SignChangeEvent e) {
    	String[] lines = e.getLines();
    	// The typed text is matched case-insensitively, before any colour is added.
    	if(lines[0].equalsIgnoreCase("[MazeGames]")) {
    		if(e.getPlayer().hasPermission("maze.admin")) {
        		if(MazeGames.arenas.contains(lines[1])) {
        			e.setLine(0, ChatColor.BLUE + "[MazeGames]");
        			e.getPlayer().sendMessage("[MazeGames] Sign created!");
        		} else {
        			e.getPlayer().sendMessage(ChatColor.RED + "[MazeGames] Arena doesn't exist!");
        			e.setCancelled(true);
        		}
        	} else {
        		e.getPlayer().sendMessage(ChatColor.RED + "[MazeGames] You don't have the permission to create this sign");
        		e.setCancelled(true);
        	}
    	}
    	
    }
}

package me.ds1995.MazeGames;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * Sends every player still in a maze out as Leave does, so no one stays in a maze whose timer and
 * maps are gone once the plugin is disabled.
 */
public class Disable {
	public Disable() {
		for(Player p : new ArrayList<Player>(MazeGames.active.keySet())) {
			new Leave(p);
		}
	}
}

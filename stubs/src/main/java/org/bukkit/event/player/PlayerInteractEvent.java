// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A right click, on a block or on air (a null block). */
public class PlayerInteractEvent extends Event {
	private final Block block;

	public PlayerInteractEvent(Player player, Block block) {
		super(player);
		this.block = block;
	}

	public Block getClickedBlock() {
		return block;
	}
}

// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;
	private final Sign state;

	public Block(Material type, String[] lines) {
		this.type = type;
		this.state = new Sign(lines);
	}

	public Material getType() {
		return type;
	}

	public Sign getState() {
		return state;
	}
}

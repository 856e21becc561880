// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.block;

public class Sign {
	private final String[] lines;

	Sign(String[] lines) {
		this.lines = lines;
	}

	public String[] getLines() {
		return lines;
	}
}

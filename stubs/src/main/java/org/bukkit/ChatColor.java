// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit;

public enum ChatColor {
	RED("§c"), BLUE("§9");

	private final String code;

	ChatColor(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("§.", "");
	}
}

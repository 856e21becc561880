// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit;

public enum Material {
	AIR, GOLD_BLOCK, SIGN_POST, WALL_SIGN, STICK, DIAMOND, EMERALD;

	public static Material getMaterial(String name) {
		for(Material m : values()) {
			if(m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}

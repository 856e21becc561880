// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.event;

public interface Listener {
}

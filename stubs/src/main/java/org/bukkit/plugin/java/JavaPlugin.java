// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;

/** A plugin; the server sets its name and commands from its plugin.yml. */
public class JavaPlugin {
	public String name;
	public final Map<String, Command> commands = new HashMap<String, Command>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** Copies a resource of the plugin's jar or class path to plugins/<name>/. */
	public void saveResource(String resource, boolean replace) {
		File out = new File("plugins/" + name, resource);
		if(out.exists() && !replace) {
			return;
		}
		out.getParentFile().mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(resource)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}

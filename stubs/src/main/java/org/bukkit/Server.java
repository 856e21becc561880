// Stand-in of the Bukkit server API for this project, not the real server: a console server with one
// world, that loads plugins/*.jar, ticks 20 times a second and runs the console lines typed on
// standard input (see the README). It is also the plugin manager and the scheduler.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World("world");
	final CommandSender console = new CommandSender("CONSOLE");
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	/** The permissions that plugin.yml gives every player (default: true). */
	private final Set<String> defaults = new HashSet<String>();
	private long tick;

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles();
		for(File jar : jars == null ? new File[0] : jars) {
			if(jar.getName().endsWith(".jar")) {
				server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
			}
		}
		final BlockingQueue<String> input = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			@Override
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					for(String line = in.readLine(); line != null; line = in.readLine()) {
						input.add(line);
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
				input.add("stop");
			}
		};
		reader.setDaemon(true);
		reader.start();
		while(true) {
			for(String line = input.poll(); line != null; line = input.poll()) {
				if(line.trim().equals("stop")) {
					for(JavaPlugin plugin : new ArrayList<JavaPlugin>(server.plugins)) {
						server.disablePlugin(plugin);
					}
					System.exit(0);
				}
				try {
					server.run(line);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	/** Loads and enables the plugin whose plugin.yml the class loader holds. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		if(yml.get("commands") != null) {
			for(String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
				plugin.commands.put(name, new Command(name));
			}
		}
		if(yml.get("permissions") != null) {
			for(Map.Entry<String, Map<String, Object>> permission : ((Map<String, Map<String, Object>>) yml.get("permissions")).entrySet()) {
				if(Boolean.TRUE.equals(permission.getValue().get("default"))) {
					defaults.add(permission.getKey());
				}
			}
		}
		plugins.add(plugin);
		enablePlugin(plugin);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		listeners.values().removeAll(Arrays.asList(plugin));
		for(BukkitTask task : tasks) {
			if(task.plugin == plugin) {
				task.cancel();
			}
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Handlers run in registration order with no priorities, unlike Bukkit, which orders them by
	 * EventPriority; only public methods are found here, while Bukkit also picks up a listener
	 * class's own non-public handler methods.
	 */
	public void callEvent(Event event) {
		for(Listener listener : new ArrayList<Listener>(listeners.keySet())) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		BukkitTask scheduled = new BukkitTask(plugin, task, tick + delay);
		tasks.add(scheduled);
		return scheduled;
	}

	/** One tick: runs the tasks that are due and not cancelled. */
	public void tick() {
		tick++;
		for(BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
			if(task.cancelled || task.due <= tick) {
				tasks.remove(task);
				if(!task.cancelled) {
					task.task.run();
				}
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for(JavaPlugin plugin : plugins) {
			// Names match exactly, with no aliases and no lowercasing of the label, unlike
			// Bukkit's command map.
			Command command = plugin.getCommand(words[0]);
			if(command != null && command.executor != null) {
				try {
					return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch(Exception e) {
					e.printStackTrace();
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					return false;
				}
			}
		}
		System.out.println("unknown command: " + line);
		return false;
	}

	/** The player of that name, who joins at world 0 64 0 when named for the first time. */
	public Player player(String name) {
		if(!players.containsKey(name)) {
			players.put(name, new Player(name, new Location(world, 0, 64, 0), defaults));
		}
		return players.get(name);
	}

	/** Runs one console line; see the README for the lines. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if(words[0].equals("op")) {
			player(words[1]).op = true;
		} else if(words[0].equals("setblock")) {
			world.blocks.put(words[1] + " " + words[2] + " " + words[3], new Block(Material.valueOf(words[4]), null));
		} else if(!words[0].startsWith("@")) {
			dispatchCommand(console, line);
		} else {
			Player player = player(words[0].substring(1));
			String rest = line.trim().substring(words[0].length()).trim();
			words = rest.split(" +", 5);
			if(rest.startsWith("/")) {
				dispatchCommand(player, rest.substring(1));
			} else if(words[0].equals("tp")) {
				player.teleport(new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
			} else if(words[0].equals("hold")) {
				player.hand = new ItemStack(Material.valueOf(words[1]), 1);
			} else if(words[0].equals("sign") || words[0].equals("wallsign")) {
				String[] lines = Arrays.copyOf((words.length > 4 ? words[4] : "").split("\\|", -1), 4);
				for(int i = 0; i < 4; i++) {
					lines[i] = lines[i] == null ? "" : lines[i];
				}
				SignChangeEvent event = new SignChangeEvent(player, lines);
				callEvent(event);
				lines = event.isCancelled() ? new String[] {"", "", "", ""} : event.getLines();
				world.blocks.put(words[1] + " " + words[2] + " " + words[3], new Block(words[0].equals("sign") ? Material.SIGN_POST : Material.WALL_SIGN, lines));
				System.out.println("sign at " + words[1] + " " + words[2] + " " + words[3] + ": " + String.join("|", lines));
			} else if(words[0].equals("click")) {
				Block block = words.length > 3 ? world.blocks.get(words[1] + " " + words[2] + " " + words[3]) : null;
				PlayerInteractEvent event = new PlayerInteractEvent(player, block == null || block.getType() == Material.AIR ? null : block);
				callEvent(event);
				if(event.isCancelled()) {
					System.out.println(player.getName() + "'s click cancelled");
				}
			} else if(words[0].equals("quit")) {
				callEvent(new PlayerQuitEvent(player));
				players.remove(player.getName());
			}
		}
	}
}

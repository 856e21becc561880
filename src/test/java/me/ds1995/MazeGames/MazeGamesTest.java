/*
 * Runs the plugin end to end by feeding the stub Bukkit server the same lines a console would
 * type, then checking what is left behind. Each test deletes config.yml and builds a new Server
 * that loads the plugin from the test class path. run passes lines such as console commands,
 * "@name" player actions, op and setblock, and tick advances the scheduler. The assertions read
 * each sender's collected messages, player location, health and items, the sign lines the stub
 * prints to standard output, and the exact config.yml text. Server's constructor sets
 * Bukkit.server, so Bukkit's static calls reach the most recently built server.
 */
package me.ds1995.MazeGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the plugin in the Bukkit server stand-in, as the console and players would.
 */
public class MazeGamesTest {
	/**
	 * Relative to the working directory, so every test reads and deletes this one real file; tests
	 * that share a working directory must not run at the same time.
	 */
	private static final String CONFIG = "plugins/MazeGames/config.yml";
	private static final String SPAWN = "world 10 64 20", LOBBY = "world 0 70 0";
	private Server server;

	@Before
	public void start() throws Exception {
		// Deleting first makes the plugin write its default config on load; the boolean result is
		// ignored, so a file that is already gone is fine.
		new File(CONFIG).delete();
		restart();
	}

	/**
	 * The same class loader is used each time, so the plugin's classes are not reloaded and their
	 * static fields carry over; the config is read again from disk.
	 */
	private void restart() throws Exception {
		server = new Server();
		server.load(getClass().getClassLoader());
	}

	private void run(String... lines) {
		for(String line : lines) {
			server.run(line);
		}
	}

	/**
	 * Twenty ticks make one second of scheduler time, so the 2 second limit in setup is due after
	 * 40 ticks.
	 */
	private void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	/** The lines by which the operator alice sets arena up: 2 seconds, 3 diamonds and 1 emerald. */
	private static String[] setup(String arena) {
		// alice is made an operator first, because the create, set and add commands are refused to
		// other players (see refusalsSaveNothing); the last line stores a reward command that runs
		// later with <player> replaced.
		return new String[] {"op alice", "@alice tp 10 64 20", "@alice /maze create spawnpoint " + arena,
				"@alice tp 0 70 0", "@alice /maze create lobbypoint " + arena, "@alice /maze set time " + arena + " 2",
				"@alice /maze add item " + arena + " DIAMOND 3", "@alice /maze add item " + arena + " EMERALD",
				"@alice /maze add message " + arena + " Well done",
				"@alice /maze add command " + arena + " maze add message " + arena + " <player> was here"};
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list (index -1), so call it only after a
	 * message is expected.
	 */
	private static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	private static String config() throws Exception {
		return new String(Files.readAllBytes(Paths.get(CONFIG)), "UTF-8");
	}

	@Test
	public void startWritesTheDefaultOrLoadsTheArenas() throws Exception {
		// Before any arena exists, the file holds only an empty Mazes map.
		assertEquals("Mazes: {}\n", config());
		run("maze list");
		assertEquals(Arrays.asList("Available mazes"), Bukkit.getConsoleSender().getMessages());
		run(setup("a"));
		// After restart, the arena can only come from what was saved to config.yml.
		restart();
		run("@bob /maze list", "@bob /maze join a");
		// The whole list is compared, so joining must send bob no message.
		assertEquals(Arrays.asList("Available mazes", "a"), server.player("bob").getMessages());
		assertEquals(SPAWN, server.player("bob").getLocation().toString());
	}

	@Test
	public void anOperatorSetsAnArenaUp() throws Exception {
		run(setup("a"));
		assertEquals(Arrays.asList("[MazeGames] Spawnpoint created!", "[MazeGames] Lobbypoint created!",
				"[MazeGames] Maximum time set!", "[MazeGames] Item set!", "[MazeGames] Item set!",
				"[MazeGames] Message added!", "[MazeGames] Command set!", "a is ready to use!"),
				server.player("alice").getMessages());
		// The text is compared exactly, so key order (spawn, lobby, time, reward, message) and the
		// NAME:amount form are fixed; EMERALD was added without an amount and is saved as 1.
		assertEquals("Mazes:\n  a:\n    spawn:\n      x: 10\n      y: 64\n      z: 20\n      world: world\n"
				+ "    lobby:\n      x: 0\n      y: 70\n      z: 0\n      world: world\n    time: 2\n    reward:\n"
				+ "      items:\n      - DIAMOND:3\n      - EMERALD:1\n      commands:\n"
				+ "      - maze add message a <player> was here\n    message:\n    - Well done\n", config());
	}

	@Test
	public void listShowsTheArenas() {
		run(setup("a"));
		run("@bob /maze list");
		assertEquals(Arrays.asList("Available mazes", "a"), server.player("bob").getMessages());
	}

	@Test
	public void joinTakesThePlayerToTheSpawn() {
		run(setup("a"));
		Player bob = server.player("bob");
		run("@bob /maze join b");
		assertEquals(ChatColor.RED + "[MazeGames] Arena doesn't exist!", last(bob.getMessages()));
		run("@bob /maze join a");
		assertEquals(SPAWN, bob.getLocation().toString());
	}

	@Test
	public void theTimeLimitKillsThePlayer() {
		run(setup("a"));
		Player bob = server.player("bob");
		run("@bob /maze join a");
		// The kill is due 40 ticks after join (2 seconds × 20): after 39 ticks health is still 20,
		// and the 40th tick sets it to 0.
		tick(39);
		assertEquals(20, bob.getHealth(), 0);
		tick(1);
		assertEquals(0, bob.getHealth(), 0);
		// After the kill, bob no longer counts as being in the maze.
		run("@bob /maze leave");
		assertEquals("You are not active inside a maze", last(bob.getMessages()));
	}

	@Test
	public void leaveTakesThePlayerToTheLobby() {
		run(setup("a"));
		Player bob = server.player("bob");
		run("@bob /maze join a", "@bob /maze leave");
		assertEquals(LOBBY, bob.getLocation().toString());
		assertEquals("You leaved the maze", last(bob.getMessages()));
		// These 40 ticks would reach the kill's due tick, so health 20 proves that leaving
		// cancelled it.
		tick(40);
		assertEquals(20, bob.getHealth(), 0);
		run("@bob /maze leave");
		assertEquals("You are not active inside a maze", last(bob.getMessages()));
	}

	@Test
	public void theGoldBlockPaysTheRewardsOnce() throws Exception {
		run(setup("a"));
		Player bob = server.player("bob");
		// The block must be set before the click, because a click on an empty position reaches the
		// plugin as a click on air.
		run("setblock 12 64 20 GOLD_BLOCK", "@bob /maze join a", "@bob click 12 64 20");
		List<ItemStack> items = bob.getItems();
		// Items arrive in the order they were added: 3 diamonds, then 1 emerald.
		assertEquals(Material.DIAMOND, items.get(0).getType());
		assertEquals(3, items.get(0).getAmount());
		assertEquals(Material.EMERALD, items.get(1).getType());
		assertEquals(1, items.get(1).getAmount());
		// The reward command ran as the console, which alone may add messages, with bob's name.
		assertTrue(config().contains("- bob was here"));
		assertEquals(LOBBY, bob.getLocation().toString());
		assertTrue(bob.getMessages().contains("Well done"));
		// A second click and another 40 ticks add no items and cause no kill, so the reward and
		// the timer end with the first win.
		run("@bob click 12 64 20");
		tick(40);
		assertEquals(2, items.size());
		assertEquals(20, bob.getHealth(), 0);
	}

	@Test
	public void onlyAnOperatorWritesAJoinSignForAKnownArena() {
		run(setup("a"));
		// The stub reports sign text only on System.out, so output is captured here and restored
		// before the assertions.
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		run("@alice sign 1 64 1 [MazeGames]|a", "@alice sign 2 64 2 [MazeGames]|b", "@bob sign 3 64 3 [MazeGames]|a",
				"@bob click 2 64 2", "@bob click 3 64 3");
		System.setOut(stdout);
		// A valid join sign gets its first line recoloured blue, and lines two to four stay empty.
		assertTrue(out.toString().contains("sign at 1 64 1: " + ChatColor.BLUE + "[MazeGames]|a||\n"));
		// A refused sign is cancelled, and the stub then stores four empty lines.
		assertTrue(out.toString().contains("sign at 2 64 2: |||\n"));
		assertTrue(out.toString().contains("sign at 3 64 3: |||\n"));
		// Setup left 8 messages for alice (see anOperatorSetsAnArenaUp), so indexes 8 and 9 hold
		// the replies to her two signs.
		assertEquals(Arrays.asList("[MazeGames] Sign created!", ChatColor.RED + "[MazeGames] Arena doesn't exist!"),
				server.player("alice").getMessages().subList(8, 10));
		assertEquals(Arrays.asList(ChatColor.RED + "[MazeGames] You don't have the permission to create this sign"),
				server.player("bob").getMessages());
		// Clicking the blank signs does not move bob from the point where the stub first placed
		// him.
		assertEquals("world 0 64 0", server.player("bob").getLocation().toString());
	}

	@Test
	public void clickingAJoinSignJoinsUnlessHoldingAStick() {
		run(setup("a"));
		run("@alice sign 1 64 1 [MazeGames]|a", "@alice wallsign 2 64 2 [MazeGames]|a", "@bob click 1 64 1");
		assertEquals(SPAWN, server.player("bob").getLocation().toString());
		// The leave sends bob to the lobby, and the click holding a stick must not join, so he is
		// still there afterwards.
		run("@bob /maze leave", "@bob hold STICK", "@bob click 1 64 1");
		assertEquals(LOBBY, server.player("bob").getLocation().toString());
		// A wall sign joins just as a standing sign does.
		run("@bob hold AIR", "@bob click 2 64 2");
		assertEquals(SPAWN, server.player("bob").getLocation().toString());
		// A click on air is cancelled only for a player in a maze.
		PlayerInteractEvent bob = new PlayerInteractEvent(server.player("bob"), null);
		PlayerInteractEvent carol = new PlayerInteractEvent(server.player("carol"), null);
		server.callEvent(bob);
		server.callEvent(carol);
		assertTrue(bob.isCancelled());
		assertFalse(carol.isCancelled());
	}

	@Test
	public void quittingLeavesTheMaze() {
		run(setup("a"));
		Player bob = server.player("bob");
		run("@bob /maze join a", "@bob quit");
		// Quitting acts like leave: bob goes to the lobby and the pending kill is cancelled.
		assertEquals(LOBBY, bob.getLocation().toString());
		tick(40);
		assertEquals(20, bob.getHealth(), 0);
	}

	@Test
	public void reloadSendsPlayersOutAndReadsTheConfig() throws Exception {
		run(setup("a"));
		Player bob = server.player("bob");
		run("@bob /maze join a");
		// Only the file changes, moving the spawn x from 10 to 11, so the later join at 11 shows
		// that reload read the file again.
		Files.write(Paths.get(CONFIG), config().replace("x: 10", "x: 11").getBytes("UTF-8"));
		run("maze reload");
		// Reload first sends bob out to the lobby.
		assertEquals(LOBBY, bob.getLocation().toString());
		run("@alice sign 1 64 1 [MazeGames]|a", "@bob click 1 64 1");
		assertEquals("world 11 64 20", bob.getLocation().toString());
		// The leave and 40 ticks show that no kill is still pending from either join.
		run("@bob /maze leave");
		tick(40);
		assertEquals(20, bob.getHealth(), 0);
	}

	@Test
	public void helpAnswersAMissingOrWrongArgument() {
		// "/maze" with no arguments and the unknown create target "point" both reply with the same
		// five help lines.
		run("op alice", "@alice /maze", "@alice /maze create point a");
		List<String> help = Arrays.asList("MazeGames commands:", "/maze join <arena>", "/maze leave", "/maze list",
				"/maze create <spawnpoint or lobbypoint> <arena>");
		assertEquals(help, server.player("alice").getMessages().subList(0, 5));
		assertEquals(help, server.player("alice").getMessages().subList(5, 10));
	}

	@Test
	public void refusalsSaveNothing() throws Exception {
		String denied = ChatColor.RED + "[MazeGames] You don't have the permission to use this command!";
		String ingame = ChatColor.RED + "[MazeGames] Command only available ingame";
		// Three commands from bob without op, three in-game-only commands from the console, then
		// DIRT, which Material does not define, and the amount "x", which is not a number.
		run("@bob /maze create spawnpoint a", "@bob /maze set time a 5", "@bob /maze add item a DIAMOND",
				"maze join a", "maze leave", "maze create spawnpoint a", "op alice", "@alice /maze add item a DIRT 2",
				"@alice /maze add item a DIAMOND x");
		assertEquals(Arrays.asList(denied, denied, denied), server.player("bob").getMessages());
		assertEquals(Arrays.asList(ingame, ingame, ingame), Bukkit.getConsoleSender().getMessages());
		assertTrue(server.player("alice").getMessages().get(0).startsWith(ChatColor.RED + "[MazeGames] Item not found"));
		// No refused line may create arena a or write anything to the file.
		assertEquals("Mazes: {}\n", config());
	}

	@Test
	public void anUnfinishedArenaDoesNotStopTheNextFromLoading() throws Exception {
		// Arena a has only a spawnpoint, so it is unfinished; b is complete, and after restart b
		// must still load.
		run("op alice", "@alice /maze create spawnpoint a");
		run(setup("b"));
		restart();
		run("@bob /maze join b");
		assertEquals(SPAWN, server.player("bob").getLocation().toString());
	}
}

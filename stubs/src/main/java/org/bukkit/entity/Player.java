// Stand-in of the Bukkit server API for this project, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** A player, who is also his own inventory. */
public class Player extends CommandSender {
	private final Set<String> defaults;
	public boolean op;
	private Location location;
	private double health = 20;
	public ItemStack hand = new ItemStack(Material.AIR, 0);
	private final List<ItemStack> items = new ArrayList<ItemStack>();

	/** defaults: the permissions that every player has. */
	public Player(String name, Location location, Set<String> defaults) {
		super(name);
		this.location = location;
		this.defaults = defaults;
	}

	/**
	 * An operator has every permission here, even one whose default is false or notop, which
	 * Bukkit would deny an operator.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return op || defaults.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
		System.out.println(name + " teleported to " + location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
		System.out.println(name + " health " + health);
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public Player getInventory() {
		return this;
	}

	public void addItem(ItemStack item) {
		items.add(item);
		System.out.println(name + " got " + item.getAmount() + " " + item.getType());
	}

	public List<ItemStack> getItems() {
		return items;
	}
}

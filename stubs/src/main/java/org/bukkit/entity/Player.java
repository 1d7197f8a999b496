// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	public boolean op;
	String name;
	Inventory inventory = new Inventory(36, "");

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// Ignores the permission and returns op status, whereas Bukkit checks the named
		// permission.
		return op;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inv) {
		sendMessage(inv.toString());
	}

	public ItemStack getItemInHand() {
		ItemStack hand = inventory.getItem(0);
		return hand == null ? new ItemStack(Material.AIR) : hand;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}
}

// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {
	ItemStack[] items;
	String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item.getType() == Material.AIR ? null : item;
	}

	public int firstEmpty() {
		return Arrays.asList(items).indexOf(null);
	}

	/**
	 * Drops items once full; Bukkit's addItem instead returns leftovers in a map.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int slot = firstEmpty();
			if (slot >= 0)
				items[slot] = item;
		}
	}

	public String toString() {
		String text = title;
		for (ItemStack item : items)
			if (item != null)
				text += "\n" + item;
		return text;
	}
}

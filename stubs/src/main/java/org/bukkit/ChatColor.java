// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	GREEN, RED;

	public String toString() {
		return this == GREEN ? "\u00a7a" : "\u00a7c";
	}
}

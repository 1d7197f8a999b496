// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, BOOK_AND_QUILL, WRITTEN_BOOK
}

// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

/**
 * Bukkit declares this as an interface.
 */
public class BookMeta {
	String name, author;

	public void setDisplayName(String name) {
		this.name = name;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public String toString() {
		return name + ", by " + author;
	}
}

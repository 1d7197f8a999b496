/*
 * A Bukkit plugin that lets players apply for a staff rank listed in the config, and lets staff
 * review the applications in a shared nine-slot inventory. The commands appadd, appdel and applist
 * edit and show the "ranks" list, and apply stores the chosen rank's index in the applying map and
 * hands out a writable book. A left click with that book names it after the rank, signs it with
 * the player's name and moves it into the shared inventory. Both the map and the inventory live
 * only in memory, and the stored index is resolved against whatever the rank list holds at
 * submission.
 */
package me.ralretra.apply;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A simple plugin for staff applying
 *
 */
public class Apply extends JavaPlugin implements Listener {
	/**
	 * Holds the position of each applicant's rank in the config list; an entry is removed on
	 * submission or when an earlier application is found.
	 */
	HashMap<Player, Integer> applying = new HashMap<Player, Integer>();
	/**
	 * Nine slots cap the pending applications at nine.
	 */
	Inventory inv = Bukkit.createInventory(null, 9, "    §fRecent staff applications");

	@Override
	public void onEnable() {
		List<String> ranks = Arrays.asList(new String[] { "Head-Admin", "Admin", "Head-Builder", "Builder", "Head-Helper",
				"Helper", "Developer", "Mod", "Moderator" });
		// With copyDefaults this list is written only when the config has no "ranks" entry yet, as
		// on first start.
		getConfig().addDefault("ranks", ranks);
		getConfig().options().copyDefaults(true);
		saveConfig();

		Server server = Bukkit.getServer();
		server.getConsoleSender().sendMessage(ChatColor.GREEN + "[Apply was enabled!]");
		server.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[Apply was disabled!]");
		saveConfig();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("appadd")) {
			if (!sender.hasPermission("apply.add")) {
				sender.sendMessage("§cYou don't have permission for this!");
				return true;
			}
			// Exactly one argument is accepted; returning false makes Bukkit show the command's
			// usage.
			if (args.length < 1 || args.length > 1)
				return false;
			List<String> ranks = getConfig().getStringList("ranks");
			// contains is case-sensitive, so "admin" can be added beside "Admin".
			if (ranks.contains(args[0])) {
				sender.sendMessage("§cThis group already exists!");
				return true;
			}
			ranks.add(args[0]);
			getConfig().set("ranks", ranks);
			saveConfig();
			sender.sendMessage("§aThe group §6" + args[0] + " §awas added to the list.");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("appdel")) {
			if (!sender.hasPermission("apply.del")) {
				sender.sendMessage("§cYou don't have permission for this!");
				return true;
			}

			if (args.length < 1 || args.length > 1)
				return false;
			List<String> ranks = getConfig().getStringList("ranks");
			// An exact match must exist, so str is never left empty; the loop then removes the
			// last entry that matches ignoring case.
			if (ranks.contains(args[0])) {
				String str = "";
				for (String s : ranks)
					if (s.equalsIgnoreCase(args[0]))
						str = s;
				if (!str.equals(""))
					ranks.remove(str);
				getConfig().set("ranks", ranks);
				saveConfig();
				sender.sendMessage("§aThe group §6" + args[0] + " §awas removed from the list.");
				return true;
			}
			sender.sendMessage("§cThe group §6" + args[0] + " §cdidn't exist!");
			return true;

		}
		if (cmd.getName().equalsIgnoreCase("applist")) {
			sender.sendMessage("§aGroups list:");
			for (String s : getConfig().getStringList("ranks")) {
				sender.sendMessage("§6* " + s);
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("apps")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("§cOnly players can check apps!");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("apply.apps")) {
				p.sendMessage("§cYou are not allowed to use this command!");
				return true;
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("clear")) {
					// Writing air into each slot empties the review inventory.
					for (int i = 0; i < inv.getSize(); i++) {
						inv.setItem(i, new ItemStack(Material.AIR));
					}
					p.sendMessage("§aApplications cleared!");
					return true;
				}
				return false;
			} else if (args.length > 1) {
				return false;
			}
			p.openInventory(inv);
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("apply")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("§cOnly players are allowed to run this command!");
				return true;
			}
			Player p = (Player) sender;
			if (args.length == 0) {
				p.sendMessage("§cPlease choose a rank!");
				return false;
			}
			if (args.length > 2) {
				p.sendMessage("§cA rank's name cant be this long");
				return false;
			}
			String rank = "";
			if (args.length == 1) {
				rank = args[0];
			} else {
				// The two words are joined with no separator, so "Head Admin" becomes "HeadAdmin".
				rank = args[0] + args[1];
			}

			ItemStack book = new ItemStack(Material.BOOK_AND_QUILL, 1);
			int num = 0;

			boolean exists = false;
			// num counts every entry, so the stored value is the rank's index; "mod" against the
			// default list stores 7, and with several case-insensitive matches the last index
			// wins.
			for (String s : getConfig().getStringList("ranks")) {
				if (rank.equalsIgnoreCase(s)) {
					p.sendMessage("§aApply for: §6" + s);
					applying.put(p, num);
					exists = true;
				}
				num++;
			}
			if (!exists) {
				p.sendMessage("§cUnavailable rank!");
				return true;
			}
			p.sendMessage("§2When you are done just punch the air\nwith the application in hand.");
			// A book is added on every successful apply, even if one from an earlier run is still
			// unsubmitted.
			p.getInventory().addItem(book);
			return true;
		}
		return false;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		// Only left clicks, in the air or on a block, get past this check.
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK
				|| e.getAction() == Action.PHYSICAL)
			return;
		Player p = e.getPlayer();
		ItemStack book = p.getItemInHand();
		if (book.getType() == Material.BOOK_AND_QUILL) {
			if (!applying.containsKey(p))
				return;

			BookMeta meta = (BookMeta) book.getItemMeta();
			int num = 0;
			for (String s : getConfig().getStringList("ranks")) {
				// The Integer from the map is unboxed before comparing, and the index is looked up
				// in the current list.
				if (applying.get(p) == num) {
					meta.setDisplayName("§aApply for: §6" + s);
				}
				num++;
			}
			meta.setAuthor(p.getName());
			book.setItemMeta(meta);
			boolean applied = false;
			// A book already in the inventory signed with this player's name counts as a previous
			// application; the book in hand is taken away.
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) != null) {
					BookMeta bm = (BookMeta) inv.getItem(i).getItemMeta();
					if (p.getName().equals(bm.getAuthor())) {
						applied = true;
						p.setItemInHand(new ItemStack(Material.AIR));
						applying.remove(p);
					}
				}
			}

			if (!applied) {
				// firstEmpty gives -1 when full; the player keeps the book and stays in applying,
				// so a later click can retry.
				if (inv.firstEmpty() == -1) {
					p.sendMessage("§cNo room for more applications!");
					return;
				}
				applying.remove(p);
				book.setType(Material.WRITTEN_BOOK);
				p.sendMessage("§aThe app was submitted!");
				p.setItemInHand(new ItemStack(Material.AIR));
				inv.addItem(book);
				for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
					if (pl.hasPermission("apply.view"))
						pl.sendMessage("§6" + p.getName() + " §aHas just applied.");
				}

			} else {
				p.sendMessage("§cYou already applied!");
			}

		} else if (book.getType() == Material.WRITTEN_BOOK) {
			// A signed book from an applicant is turned back into a writable book so it can still
			// be submitted.
			if (!applying.containsKey(p))
				return;
			p.sendMessage("§cI told you not to sign it!");
			p.getItemInHand().setType(Material.BOOK_AND_QUILL);
		}

		return;
	}

}

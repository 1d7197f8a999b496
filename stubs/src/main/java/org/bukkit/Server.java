// Stand-in for a Bukkit server: loads a plugin jar, runs console lines from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	CommandSender console = new CommandSender();
	Map<String, Player> players = new LinkedHashMap<>();
	List<Listener> listeners = new ArrayList<>();

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Iterable<Player> getOnlinePlayers() {
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				Server.class.getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> commands = (Map) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.file = new File("plugins/" + yml.get("name"), "config.yml");
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] w = in.nextLine().trim().split(" +");
			CommandSender sender = server.console;
			if (w[0].startsWith("@")) {
				sender = server.players.computeIfAbsent(w[0].substring(1), Player::new);
				w = Arrays.copyOfRange(w, 1, w.length);
			}
			if (w[0].equals("stop")) {
				break;
			} else if (w[0].equals("op")) {
				server.players.computeIfAbsent(w[1], Player::new).op = true;
			} else if (w[0].equals("sign")) {
				((Player) sender).getItemInHand().setType(Material.WRITTEN_BOOK);
			} else if (w[0].equals("click")) {
				PlayerInteractEvent event = new PlayerInteractEvent((Player) sender, Action.valueOf(w[1]));
				// Calls every @EventHandler method with this event, whereas Bukkit delivers only
				// to handlers whose parameter type matches the event.
				for (Listener listener : server.listeners)
					for (Method m : listener.getClass().getMethods())
						if (m.isAnnotationPresent(EventHandler.class))
							m.invoke(listener, event);
			} else if (!commands.containsKey(w[0])) {
				sender.sendMessage("Unknown command: " + w[0]);
			} else if (!plugin.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length))) {
				sender.sendMessage(commands.get(w[0]).get("usage").replace("<command>", w[0]));
			}
		}
		plugin.onDisable();
	}
}

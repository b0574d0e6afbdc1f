// Stand-in for the Bukkit API: the server: loads the plug-in, fires events, runs commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final String pluginName;
	public final Map<String, Command> commands = new HashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Player> online = new ArrayList<>();
	private final Set<String> banned = new HashSet<>();
	private final JavaPlugin plugin;

	public Server(File folder) throws Exception {
		this.folder = folder;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		pluginName = (String) description.get("name");
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new Command(name));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The owner argument is ignored here, while Bukkit's plugin manager uses it to tie the
	 * listener to that plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin owner) {
		listeners.add(listener);
	}

	/**
	 * Only an exact, case-insensitive name matches here, while Bukkit's getPlayer also falls back
	 * to a matching name prefix.
	 */
	public Player getPlayer(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * The live internal list is returned here, while Bukkit hands out only an unmodifiable view.
	 */
	public List<Player> getOnlinePlayers() {
		return online;
	}

	public void banIP(String address) {
		banned.add(address);
	}

	private void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public Player connect(String name, String address, boolean op) throws Exception {
		InetAddress inet = InetAddress.getByName(address);
		PlayerPreLoginEvent login = new PlayerPreLoginEvent(name, inet);
		fire(login);
		if (login.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
			console.sendMessage(name + " refused: " + login.getKickMessage());
			return null;
		}
		if (banned.contains(inet.getHostAddress())) {
			console.sendMessage(name + " refused: banned address");
			return null;
		}
		Player player = new Player(name, new InetSocketAddress(inet, 25565), op);
		online.add(player);
		console.sendMessage(name + " joined");
		fire(new PlayerJoinEvent(player));
		return player;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("connect")) {
				server.connect(words[1], words[2], words.length > 3 && words[3].equals("op"));
			} else if (words[0].equals("as")) {
				Player player = server.getPlayer(words[1]);
				if (player == null) {
					System.out.println(words[1] + " is not online");
				} else {
					server.dispatch(player, line.trim().split("\\s+", 3)[2]);
				}
			} else if (!line.isBlank()) {
				server.dispatch(server.console, line);
			}
		}
		server.stop();
	}
}

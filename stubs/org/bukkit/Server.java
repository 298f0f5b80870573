// Stand-in for a Bukkit server with one plugin, and its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server{
	final HashMap<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final YamlConfiguration description;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception{
		// Each new Server replaces the static one, whereas Bukkit refuses to set its server twice.
		Bukkit.server = this;
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		// Bukkit also calls onLoad before onEnable, but this stub skips it.
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public Player join(String name) throws Exception{
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void dispatch(CommandSender sender, String line){
		String[] words = line.split(" ");
		String usage = description.getString("commands." + words[0] + ".usage");
		if (usage == null){
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(usage.replace("<command>", words[0]));
		}
	}

	public void stop(){
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("plugins"));
		CommandSender console = new CommandSender("CONSOLE");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()){
			String[] typed = line.split(": ", 2);
			if (typed.length < 2 || typed[0].contains(" ")){
				server.dispatch(console, line);
				continue;
			}
			Player player = Bukkit.getPlayer(typed[0]);
			if (player == null){
				player = server.join(typed[0]);
				player.op = Arrays.asList(args).contains(typed[0]);
			}
			if (typed[1].startsWith("/")){
				server.dispatch(player, typed[1].substring(1));
			} else{
				System.out.println("<" + player.getDisplayName() + "> " + typed[1]);
			}
		}
		server.stop();
	}
}

/*
 * Keeps one nickname per player UUID, applies it with '&' color codes translated as the player's
 * display name and, when enabled, as their tab-list name, and stores the names in the plugin
 * config. onEnable loads settings, messages and saved names, then registers this class for join
 * events. The /nickme command edits the map and applies the change at once, joins reapply stored
 * names, and onDisable writes the map back. The message fields are filled only by loadNames, so
 * commands rely on it having run first.
 */
package net.belvonix;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NickName extends JavaPlugin implements Listener{
	/**
	 * Values keep the raw '&' codes; they are translated only when applied or echoed, so saving
	 * writes back exactly what was typed.
	 */
	private HashMap<UUID, String> nickNames = new HashMap<UUID, String>();
	private boolean playerList;
	private String noPermission;
	private String removedName;
	private String setName;
	private String setOthersName;
	private String notAPlayer;
	
	@Override
	public void onDisable() {
		saveNames();		
		super.onDisable();
	}

	@Override
	public void onEnable() {
		// Copying defaults and saving writes any missing default keys into the config file before
		// loadNames reads it.
		getConfig().options().copyDefaults(true);
		saveConfig();
		loadNames();
		getServer().getPluginManager().registerEvents(this, this);		
		super.onEnable();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (label.equalsIgnoreCase("nickme")){
			if (!(sender instanceof Player)){
				sender.sendMessage("You need to be a player to set your nick name...");
				return false;
			}
			Player player = (Player) sender;
			if (args.length == 1){
				if (player.hasPermission("nicknameme.nickme")){
					// Removing stores the player's real name instead of deleting the entry, so the
					// display name is reset now and the real name is saved like any nickname.
					if (args[0].equalsIgnoreCase("remove")){
						if (player.hasPermission("nicknameme.nickme.remove")){
							if (nickNames.containsKey(player.getUniqueId())){
								nickNames.remove(player.getUniqueId());
								nickNames.put(player.getUniqueId(), player.getName());
							} else{
								nickNames.put(player.getUniqueId(), player.getName());
							}
							setPlayerNickName(player);
							player.sendMessage(removedName);
							return true;
						} else{
							player.sendMessage(noPermission);
							return false;
						}
					} else{
						if (nickNames.containsKey(player.getUniqueId())){
							nickNames.remove(player.getUniqueId());
							nickNames.put(player.getUniqueId(), args[0]);
						} else{
							nickNames.put(player.getUniqueId(), args[0]);
						}
						setPlayerNickName(player);
						player.sendMessage(setName.replace("<name>", ChatColor.translateAlternateColorCodes('&', args[0])));
						return true;
					}
				} else{
					player.sendMessage(noPermission);
					return false;
				}
			} else if (args.length == 2){
				if (player.hasPermission("nicknameme.others")){
					// With two arguments, args[0] is the nickname and args[1] names an online
					// player to receive it.
					if (Bukkit.getPlayer(args[1]) != null){
						Player targetPlayer = Bukkit.getPlayer(args[1]);
						if (nickNames.containsKey(targetPlayer.getUniqueId())){
							nickNames.remove(targetPlayer.getUniqueId());
							nickNames.put(targetPlayer.getUniqueId(), args[0]);
						} else{
							nickNames.put(targetPlayer.getUniqueId(), args[0]);
						}
						setPlayerNickName(targetPlayer);
						// Placeholders are substituted after the template's own codes were
						// translated, so only the nickname needs its codes translated here.
						player.sendMessage(setOthersName
								.replace("<player>", targetPlayer.getName())
								.replace("<name>", ChatColor.translateAlternateColorCodes('&', args[0])));
						return true;
					} else{
						player.sendMessage(notAPlayer);
						return false;
					}
				} else{
					player.sendMessage(noPermission);
					return false;
				}
			} else {
				// Returning true here stops Bukkit from also printing the command's registered
				// usage text.
				player.sendMessage("Inorrect Usage: /nickme [name] <player>");
				return true;
			}
		}
		// Labels other than nickme fall through to the JavaPlugin default handling.
		return super.onCommand(sender, command, label, args);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		// Players with no stored entry keep the server's default display name.
		if (nickNames.containsKey(event.getPlayer().getUniqueId())){
			setPlayerNickName(event.getPlayer());
		}
	}
	
	private void setPlayerNickName(Player player){
		// Appending RESET stops colors in the nickname from carrying into text that follows it;
		// callers ensure the map holds an entry first.
		player.setDisplayName(ChatColor.translateAlternateColorCodes('&', nickNames.get(player.getUniqueId())) + ChatColor.RESET);
		if (playerList)
			player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', nickNames.get(player.getUniqueId())) + ChatColor.RESET);
	}
	
	private void saveNames(){
		// The count tells loadNames how many indexed keys to read; two entries give nickname-num 2
		// plus nicknames.0 and nicknames.1, each as "uuid;name".
		getConfig().set("nickname-num", nickNames.size());
		int i = 0;
		for (UUID uuid : nickNames.keySet()){
			getConfig().set("nicknames." + i, uuid.toString() + ";" + nickNames.get(uuid));
			i++;
		}
		saveConfig();
	}
	
	private void loadNames(){
		int max = getConfig().getInt("nickname-num");
		playerList = getConfig().getBoolean("setPlayerList");
		noPermission = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.noPermission"));
		removedName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.removedName"));
		setName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.setName"));
		setOthersName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.setOtherName"));
		notAPlayer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.notAPlayer"));
		for (int i = 0; i < max; i++){
			String str = getConfig().getString("nicknames."+ i);
			// The limit of 2 keeps a nickname containing ';' whole, since a UUID string has none:
			// "uuid;a;b" splits into the UUID and "a;b".
			String[] split = str.split(";", 2);
			nickNames.put(UUID.fromString(split[0]), split[1]);
		}
	}
}

// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender{
	private String displayName = getName();
	private String playerListName = getName();

	public Player(String name){
		super(name);
	}

	public UUID getUniqueId(){
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes());
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String name){
		displayName = name;
	}

	public String getPlayerListName(){
		return playerListName;
	}

	public void setPlayerListName(String name){
		// Null is kept here, while Bukkit resets the list name to getName().
		playerListName = name;
	}
}

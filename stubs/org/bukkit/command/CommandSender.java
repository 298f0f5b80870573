// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;

public class CommandSender{
	private final String name;
	public boolean op;
	public final HashSet<String> permissions = new HashSet<String>();
	public final ArrayList<String> messages = new ArrayList<String>();

	public CommandSender(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public boolean hasPermission(String node){
		// Op grants every node here, but Bukkit grants ops only op-default permissions.
		return op || permissions.contains(node);
	}

	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}

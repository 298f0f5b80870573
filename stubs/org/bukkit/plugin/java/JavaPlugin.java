// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin{
	private Server server;
	private File configFile;
	private YamlConfiguration config;

	public void init(Server server, File dataFolder){
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
		// A missing config.yml in the jar throws here, while Bukkit then just sets no defaults.
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))));
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public YamlConfiguration getConfig(){
		return config;
	}

	public void saveConfig(){
		try{
			configFile.getParentFile().mkdirs();
			config.save(configFile);
		} catch (IOException e){
			// Bukkit logs this failure rather than throwing.
			throw new RuntimeException(e);
		}
	}
}

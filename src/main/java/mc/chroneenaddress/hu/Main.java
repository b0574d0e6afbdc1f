/*
 * Plugin entry point: on enable it keeps itself in a static field, loads the name-to-address store
 * from address.yml in the data folder, writes the default config if absent, and wires up the
 * listener and the chroneenip command executor. The store lives in static fields so the command
 * and listener reach it through getPlayers and persist it with savePlayers; both see null until
 * onEnable has run.
 */
package mc.chroneenaddress.hu;

import java.io.File;
import java.io.IOException;

import mc.chroneenaddress.hu.command.ProtectCMD;
import mc.chroneenaddress.hu.listener.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	
	/**
	 * Initialised during construction, so it is ready for both banner blocks.
	 */
	ConsoleCommandSender console = this.getServer().getConsoleSender();
	
	//static
	private static Main plugin;

	

	/**
	 * Keys are "emberek." plus a lowercased player name and values are address strings; the
	 * command writes them and the listener reads them.
	 */
	public static FileConfiguration players;
	public static File playersConfigurationFile;
	public FileConfiguration playercfg;
	public File playersfile;
	
	
	
	public static Main plugins;

	

	
	public void onEnable() {
		Bukkit.getServer().getLogger().info("ChroneenAddress sikeresen elindult!");

		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");
		console.sendMessage("§cFile: §eChroneenAddress");
		console.sendMessage("§cVersion: §e3.0");
		console.sendMessage("§cAuthor: §ePluginDev");
		console.sendMessage("§cMain: §emc.chroneenaddress.hu.Main");
		console.sendMessage("§cDiscord: §edc.example");
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");
		
			// Set before the listener and command are registered, since both call getPlugin
			// whenever they fire.
			plugin = this;

			// protected player name -> address store
			players = YamlConfiguration.loadConfiguration(playersConfigurationFile = new File(getDataFolder().getAbsolutePath() + "/address.yml"));

		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new Listeners(), this);
		this.getCommand("chroneenip").setExecutor(new ProtectCMD());


		
		
		

		
		
		
		
	}
	

	
	
	public void onDisable() {
		Bukkit.getServer().getLogger().info("ChroneenAddress sikeresen leállt!");
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");
		console.sendMessage("§cFile: §eChroneenAddress");
		console.sendMessage("§cVersion: §e3.0");
		console.sendMessage("§cAuthor: §ePluginDev");
		console.sendMessage("§cMain: §emc.chroneenaddress.hu.Main");
		console.sendMessage("§cDiscord: §edc.example");
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");
	
	}
	
	
	
	
	
	
	//statics
	public static Main getPlugin() {
	    return plugin;
	}

	
	
	
	public static FileConfiguration getPlayers(){
		return players;
	}
	/**
	 * Writes the whole store back to address.yml; an IOException is only printed, so callers never
	 * learn that the save failed.
	 */
	public static void savePlayers(){
		try{
			players.save(playersConfigurationFile);
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	



	
	
}

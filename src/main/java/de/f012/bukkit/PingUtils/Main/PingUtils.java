/*
 * Plugin entry point. On enable it stores the console sender, announces itself, loads config
 * defaults, and then registers the server-list ping listener and the pingutils command executor,
 * both given this instance and its shared ConfigManager.
 */
package de.f012.bukkit.PingUtils.Main;

import de.f012.bukkit.PingUtils.Listener.ServerListPingListener;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PingUtils extends JavaPlugin {
	
	/**
	 * Created when the plugin object is constructed, but ConfigManager only stores the reference,
	 * so the config is not touched until init calls load.
	 */
	public ConfigManager cnf = new ConfigManager(this);
	
	private ConsoleCommandSender ccs;
	
	
	@Override
	public void onEnable() {
		ccs = getServer().getConsoleSender();
		ccs.sendMessage(Messages.PLUGIN_ENABLE.toString());
		this.init();
	}
	
	@Override
	public void onDisable() {
		// ccs is assigned in onEnable, so this message depends on enable having run first.
		ccs.sendMessage(Messages.PLUGIN_DISABLE.toString());
	}
	
	private void init(){
		// The config loads before the listener and command are registered, so both see the
		// defaults.
		cnf.load();
		registerEvents();
		registerCommands();
		if(this.getServer().getOnlineMode() == false){
			this.getLogger().warning("Your Server is running in INSECURE/OFFLINE mode. This is first, very dangerous for your server, and second, very impolite to the developers of the game! (Don't mind the second one if you have no internet :( )");
		}
	}
	
	private void registerEvents(){
		this.getServer().getPluginManager().registerEvents(new ServerListPingListener(this), this);
	}

	private void registerCommands(){
		this.getCommand("pingutils").setExecutor(new CmdExecutor(this));
	}
}

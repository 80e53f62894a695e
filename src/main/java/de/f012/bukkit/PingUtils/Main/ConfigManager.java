/*
 * Wraps the plugin's config.yml. load seeds defaults for a debug flag, the random MOTD and icon
 * lists with their enable switches, and a fake player limit; the getters read those keys. Each
 * mutator reads the current list or value, changes it, writes it back and saves the file at once.
 */
package de.f012.bukkit.PingUtils.Main;

import java.util.Arrays;
import java.util.List;

public class ConfigManager {

	PingUtils plugin;
	
	public ConfigManager(PingUtils plugin){
		this.plugin = plugin;
	}
	
	public void load(){
		// With copyDefaults on, saveConfig writes any missing defaults into the file and keeps
		// values already present.
		plugin.getConfig().options().copyDefaults(true);
		String[] list = {"TestMOTD"};
		String[] iconlist = {"server-icon.png"};
		plugin.getConfig().addDefault("PingUtils.settings.debug", false);
		plugin.getConfig().addDefault("PingUtils.settings.randomMotd.enabled", true);
		plugin.getConfig().addDefault("PingUtils.settings.randomMotd.values", Arrays.asList(list));
		plugin.getConfig().addDefault("PingUtils.settings.randomServerIcon.enabled", true);
		plugin.getConfig().addDefault("PingUtils.settings.randomServerIcon.values", Arrays.asList(iconlist));
		plugin.getConfig().addDefault("PingUtils.settings.fakeMaxPlayers.enabled", true);
		plugin.getConfig().addDefault("PingUtils.settings.fakeMaxPlayers.maxplayers", 80);
		// Saving here gives a fresh server a complete config.yml on first enable.
		plugin.saveConfig();
	}
	
	/**
	 * Replaces the in-memory config with the file contents, which is how hand edits to config.yml
	 * take effect.
	 */
	public void reload(){
		plugin.reloadConfig();
	}
	
	public void save(){
		plugin.saveConfig();
	}
	
	public List<String> getMOTDs(){
		return plugin.getConfig().getStringList("PingUtils.settings.randomMotd.values");
	}
	
	public List<String> getServerIcons(){
		return plugin.getConfig().getStringList("PingUtils.settings.randomServerIcon.values");
	}
	
	public int getMaxPlayers(){
		return plugin.getConfig().getInt("PingUtils.settings.fakeMaxPlayers.maxplayers");
	}
	
	public void setMaxPlayer(int newMaxPlayers){
		plugin.getConfig().set("PingUtils.settings.fakeMaxPlayers.maxplayers", newMaxPlayers);
		this.save();
	}
	
	public void addServerIcon(String icon){
		List<String> serverIcons = this.getServerIcons();
		// Appends to the end, so the new entry gets the highest index in the listing.
		serverIcons.add(icon);
		plugin.getConfig().set("PingUtils.settings.randomServerIcon.values", serverIcons);
		this.save();
	}
	
	public void addMotd(String motd){
		List<String> motds = this.getMOTDs();
		motds.add(motd);
		plugin.getConfig().set("PingUtils.settings.randomMotd.values", motds);
		this.save();
	}

	public boolean removeServerIcon(int index){
		List<String> serverIcons = this.getServerIcons();
		// Accepts indexes 0 through size-1. With 3 icons, index 2 passes and index 3 fails because
		// 2 < 3. With an empty list, size-1 is -1, so every index fails.
		if(index < 0 || serverIcons.size() - 1 < index){
			return false;
		} else {
			// Removes by position, not by value; later entries shift down one index, so listed
			// numbers change after each removal.
			serverIcons.remove(index);
			plugin.getConfig().set("PingUtils.settings.randomServerIcon.values", serverIcons);
			this.save();
		}
		return true;
	}

	/**
	 * Same bounds rule and re-indexing as removeServerIcon, applied to the MOTD list.
	 */
	public boolean removeMotd(int index){
		List<String> motds = this.getMOTDs();
		if(index < 0 || motds.size() - 1 < index){
			return false;
		} else {
			motds.remove(index);
			plugin.getConfig().set("PingUtils.settings.randomMotd.values", motds);
			this.save();
		}
		return true;
	}
	
	public boolean getDebug(){
		return plugin.getConfig().getBoolean("PingUtils.settings.debug");
	}
	
	public boolean getRandomMotd(){
		return plugin.getConfig().getBoolean("PingUtils.settings.randomMotd.enabled");
	}
	
	public boolean getRandomServerIcons(){
		return plugin.getConfig().getBoolean("PingUtils.settings.randomServerIcon.enabled");
	}
	
	public boolean getFakeMaxPlayers(){
		return plugin.getConfig().getBoolean("PingUtils.settings.fakeMaxPlayers.enabled");
	}
}

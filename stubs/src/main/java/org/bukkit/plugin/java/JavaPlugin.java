// Stand-in for the Bukkit API: a plug-in's main class, and the loading of one from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private Server server;
	private PluginDescriptionFile description;
	private Logger logger;
	private File configFile;
	private FileConfiguration config;

	public static JavaPlugin load(Server server, ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.server = server;
		plugin.description = description;
		// A plain named logger, whereas Bukkit's PluginLogger adds a "[name] " prefix to each
		// record.
		plugin.logger = Logger.getLogger(description.getName());
		plugin.configFile = new File(server.getFolder(), "plugins/" + description.getName() + "/config.yml");
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			plugin.commands.put(entry.getKey(), new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage")));
		}
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Only rereads the file, whereas Bukkit also loads defaults from the config.yml inside the
	 * plug-in's jar.
	 */
	public void reloadConfig() {
		config = new FileConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}
}

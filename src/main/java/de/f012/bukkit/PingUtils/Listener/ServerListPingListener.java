/*
 * Fills each server-list ping from the plug-in's settings: a random MOTD and a random icon path
 * from their lists when those options are on, and the configured player limit when faking is on.
 * An icon that fails to load is only logged, and the event keeps the icon it already had. With
 * debug on, one log line sums up the answer.
 */
package de.f012.bukkit.PingUtils.Listener;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

import de.f012.bukkit.PingUtils.Main.PingUtils;

/**
 * Answers server-list pings as config.yml says. The settings are read on each ping, so the
 * subcommands and a reload show at the next one.
 */
public class ServerListPingListener implements Listener {

	private PingUtils plugin;
	private Random random = new Random();

	public ServerListPingListener(PingUtils plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onServerListPing(ServerListPingEvent event) {
		String icon = "none";
		if (plugin.cnf.getRandomMotd()) {
			List<String> motds = plugin.cnf.getMOTDs();
			// An empty list leaves the server's MOTD in place and also keeps nextInt(0) from
			// throwing.
			if (!motds.isEmpty()) {
				event.setMotd(motds.get(random.nextInt(motds.size())));
			}
		}
		if (plugin.cnf.getRandomServerIcons()) {
			List<String> icons = plugin.cnf.getServerIcons();
			if (!icons.isEmpty()) {
				String path = icons.get(random.nextInt(icons.size()));
				try {
					event.setServerIcon(plugin.getServer().loadServerIcon(new File(path)));
					icon = path;
				} catch (Exception e) {
					plugin.getLogger().warning("Could not load the server icon " + path + ": " + e.getMessage());
				}
			}
		}
		if (plugin.cnf.getFakeMaxPlayers()) {
			event.setMaxPlayers(plugin.cnf.getMaxPlayers());
		}
		if (plugin.cnf.getDebug()) {
			plugin.getLogger().info("Ping answered with MOTD \"" + event.getMotd() + "\", player limit " + event.getMaxPlayers() + " and icon " + icon);
		}
	}
}

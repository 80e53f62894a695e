// Stand-in for the Bukkit API: what the server answers to a server-list ping.
package org.bukkit.event.server;

import org.bukkit.util.CachedServerIcon;

public class ServerListPingEvent {
	private String motd;
	private final int numPlayers;
	private int maxPlayers;
	private CachedServerIcon icon;

	public ServerListPingEvent(String motd, int numPlayers, int maxPlayers) {
		this.motd = motd;
		this.numPlayers = numPlayers;
		this.maxPlayers = maxPlayers;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}

	public int getNumPlayers() {
		return numPlayers;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public CachedServerIcon getServerIcon() {
		return icon;
	}

	/**
	 * Just stores the icon, while Bukkit's own event class throws UnsupportedOperationException
	 * here.
	 */
	public void setServerIcon(CachedServerIcon icon) {
		this.icon = icon;
	}
}

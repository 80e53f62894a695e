// Stand-in for the Bukkit server: started in a folder, it loads the jars in plugins/ and reads
// console lines: a command, "ping" for a server-list ping, or "stop".
package org.bukkit;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.CachedServerIcon;

public class Server {
	private final File folder;
	private final Properties properties = new Properties();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File folder) throws IOException {
		this.folder = folder;
		File file = new File(folder, "server.properties");
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
	}

	public File getFolder() {
		return folder;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public boolean getOnlineMode() {
		return Boolean.parseBoolean(properties.getProperty("online-mode", "true"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CachedServerIcon loadServerIcon(File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		if (image == null || image.getWidth() != 64 || image.getHeight() != 64) {
			throw new IllegalArgumentException("Not a 64 x 64 image: " + file);
		}
		return new CachedServerIcon(file);
	}

	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(this, loader);
		plugins.add(plugin);
		// Enables the plug-in at once and never calls an onLoad, unlike Bukkit, which first calls
		// onLoad on each plug-in and enables them later.
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
		for (JavaPlugin plugin : plugins) {
			// Only names listed under commands in plugin.yml are found here. There are no aliases
			// and no "plugin:command" form, both of which Bukkit's command map accepts.
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	public ServerListPingEvent ping() throws ReflectiveOperationException {
		ServerListPingEvent event = new ServerListPingEvent(properties.getProperty("motd", "A Minecraft Server"), 0,
				Integer.parseInt(properties.getProperty("max-players", "20")));
		pluginManager.callEvent(event);
		return event;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles();
		for (File jar : jars == null ? new File[0] : jars) {
			if (jar.getName().endsWith(".jar")) {
				server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				if (line.equals("ping")) {
					ServerListPingEvent event = server.ping();
					System.out.println("MOTD: " + event.getMotd());
					System.out.println("Players: " + event.getNumPlayers() + "/" + event.getMaxPlayers());
					System.out.println("Icon: " + (event.getServerIcon() == null ? "none" : event.getServerIcon().getFile()));
				} else {
					server.dispatchCommand(server.console, line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}
}

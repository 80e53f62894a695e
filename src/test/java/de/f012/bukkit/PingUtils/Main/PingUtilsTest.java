/*
 * Each test starts a new Server in a JUnit temporary folder, loads the plug-in through the test
 * class loader, and captures System.out and the messages of the "PingUtils" logger. Commands go
 * through run(), which returns what the sender was shown. Results are checked in the raw
 * config.yml text or in events from server.ping(). Since every folder starts empty, each test
 * begins with freshly written defaults such as TestMOTD, server-icon.png and a limit of 80.
 */
package de.f012.bukkit.PingUtils.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the stand-in server loads it: commands through dispatchCommand, pings as
 * the console's "ping" line hands them to the plug-in manager.
 */
class PingUtilsTest {

	private static final String TAG = Messages.PLUGIN_TAG.toString();
	/**
	 * Expected after a reply whenever the executor returns false, because PluginCommand then sends
	 * the plugin.yml usage with <command> replaced by the label.
	 */
	private static final String USAGE = "/pingutils <subcommand>, see /pingutils help";
	private static final List<String> HELP = Arrays.asList(Messages.HELP_SETMAXPLAYERS.toString(), Messages.HELP_ADDMOTD.toString(),
			Messages.HELP_ADDICON.toString(), Messages.HELP_REMOVEMOTD.toString(), Messages.HELP_REMOVEICON.toString(),
			Messages.HELP_LISTMOTDS.toString(), Messages.HELP_LISTICONS.toString(), Messages.HELP_RELOAD.toString());

	@TempDir
	File folder;

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	/**
	 * Held in a field because java.util.logging keeps loggers only weakly. With this strong
	 * reference, the Logger.getLogger call for the same name in JavaPlugin.load returns this very
	 * logger, so the handler sees the plug-in's messages.
	 */
	private final Logger logger = Logger.getLogger("PingUtils");
	private final List<String> log = new ArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush puts each println into the buffer at once, and UTF-8 matches the
		// console.toString("UTF-8") calls that read it back.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		// The handler is added before loadPlugin so that warnings written while the plug-in
		// enables are caught.
		logger.addHandler(handler);
		server = new Server(folder);
		server.loadPlugin(getClass().getClassLoader());
	}

	@AfterEach
	void end() {
		// System.out and the named logger are shared by the whole JVM, so both are put back for
		// the next test.
		System.setOut(out);
		logger.removeHandler(handler);
	}

	/**
	 * Answers every permission check with the same value, so false denies all permissions at once;
	 * the lines come back in the order they were sent.
	 */
	private List<String> run(String line, boolean permitted) {
		List<String> lines = new ArrayList<String>();
		server.dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				lines.add(message);
			}

			public boolean hasPermission(String name) {
				return permitted;
			}
		}, line);
		return lines;
	}

	private List<String> run(String line) {
		return run(line, true);
	}

	private String config() throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/PingUtils/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	private void reloadWith(String config) throws IOException {
		Files.write(new File(folder, "plugins/PingUtils/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		// Checking the reply makes a failed reload fail here rather than in a later assertion.
		assertEquals(Arrays.asList(TAG + Messages.STATUS_RELOAD_SUCCESS), run("pingutils reload"));
	}

	private String icon(String name) throws IOException {
		File file = new File(folder, name);
		// Server.loadServerIcon accepts only 64 x 64 images, so a blank image of that size is
		// enough for an icon that loads.
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", file);
		return file.getPath();
	}

	@Test
	void enableSaysReadyAndWritesEveryDefault() throws Exception {
		assertEquals(Messages.PLUGIN_ENABLE + "\n", console.toString("UTF-8"));
		assertEquals("PingUtils:\n  settings:\n    debug: false\n    randomMotd:\n      enabled: true\n      values:\n      - TestMOTD\n"
				+ "    randomServerIcon:\n      enabled: true\n      values:\n      - server-icon.png\n"
				+ "    fakeMaxPlayers:\n      enabled: true\n      maxplayers: 80\n", config());
		// No server.properties exists here, so online mode defaults to true and no warning is
		// logged.
		assertTrue(log.isEmpty());
	}

	@Test
	void enableWarnsInOfflineMode() throws Exception {
		File offline = new File(folder, "offline");
		offline.mkdir();
		Files.write(new File(offline, "server.properties").toPath(), "online-mode=false\n".getBytes());
		new Server(offline).loadPlugin(getClass().getClassLoader());
		// The server from start() has no server.properties and logs nothing, so the first message
		// comes from this offline server.
		assertTrue(log.get(0).contains("INSECURE/OFFLINE mode"));
	}

	@Test
	void disableSaysGoodbye() throws Exception {
		server.stop();
		assertTrue(console.toString("UTF-8").endsWith(Messages.PLUGIN_DISABLE + "\n"));
	}

	@Test
	void informationNeedsNoPermission() {
		assertEquals(Arrays.asList("§6PingUtils Information:", "§cAuthor: §6PluginDev", "§cVersion: §61.0",
				"§cWebsite: §6https://example.org/PingUtils"), run("pingutils", false));
	}

	@Test
	void setMaxPlayersSavesTheLimit() throws Exception {
		assertEquals(Arrays.asList(TAG + Messages.STATUS_MAXPLAYERS_SET), run("pingutils setmaxplayers 5"));
		assertTrue(config().contains("maxplayers: 5\n"));
	}

	@Test
	void addMotdJoinsItsWords() throws Exception {
		assertEquals(Arrays.asList(TAG + Messages.STATUS_MOTD_ADDED), run("pingutils addmotd Hello World again"));
		// The words after addmotd come back joined by single spaces as one new entry after the
		// default.
		assertTrue(config().contains("- TestMOTD\n      - Hello World again\n"));
	}

	@Test
	void addIconSavesThePath() throws Exception {
		assertEquals(Arrays.asList(TAG + Messages.STATUS_ICON_ADDED), run("pingutils addicon icons/a.png"));
		assertTrue(config().contains("- server-icon.png\n      - icons/a.png\n"));
	}

	@Test
	void removeMotdRemovesTheIndex() throws Exception {
		run("pingutils addmotd Second");
		assertEquals(Arrays.asList(TAG + Messages.STATUS_MOTD_REMOVED), run("pingutils removemotd 0"));
		// Removing index 0 drops TestMOTD, so Second is the only value left before the next
		// section.
		assertTrue(config().contains("values:\n      - Second\n    randomServerIcon"));
	}

	@Test
	void removeIconRemovesTheIndex() throws Exception {
		run("pingutils addicon second.png");
		assertEquals(Arrays.asList(TAG + "§aIcon erfolgreich entfernt."), run("pingutils removeicon 0"));
		assertTrue(config().contains("values:\n      - second.png\n    fakeMaxPlayers"));
	}

	@Test
	void listMotdsNumbersFromZero() {
		run("pingutils addmotd Second");
		String spacer = Messages.EXTRA_SPACER.toString();
		assertEquals(Arrays.asList(spacer, Messages.LABEL_INDEX + "0", Messages.LABEL_MOTD + "TestMOTD", spacer,
				Messages.LABEL_INDEX + "1", Messages.LABEL_MOTD + "Second", spacer), run("pingutils listmotds"));
	}

	@Test
	void listIconsNumbersFromZero() {
		String spacer = Messages.EXTRA_SPACER.toString();
		assertEquals(Arrays.asList(spacer, Messages.LABEL_INDEX + "0", Messages.LABEL_PATH + "server-icon.png", spacer),
				run("pingutils listicons"));
	}

	@Test
	void reloadReadsTheFileAndDebugLogsThePing() throws Exception {
		reloadWith(config().replace("debug: false", "debug: true").replace("- TestMOTD", "- Changed"));
		assertEquals("Changed", server.ping().getMotd());
		// The default icon path server-icon.png is relative to the working directory, and the
		// summary must say icon none, so that load fails. A warning may be logged first, which
		// contains() allows for.
		assertTrue(log.contains("Ping answered with MOTD \"Changed\", player limit 80 and icon none"));
	}

	@Test
	void helpListsTheSubcommandsAndAnUnknownOneGetsItWithTheUsage() {
		assertEquals(HELP, run("pingutils help"));
		List<String> unknown = new ArrayList<String>(HELP);
		unknown.add(USAGE);
		// An unknown subcommand prints the help lines and then returns false, which adds the usage
		// line.
		assertEquals(unknown, run("pingutils nothing"));
	}

	@Test
	void pingShowsRandomMotdsAndIconsAndTheFakeLimit() throws Exception {
		String first = icon("first.png");
		String second = icon("second.png");
		run("pingutils addmotd Second");
		// Dropping the default entry leaves only loadable files. A failed load would leave
		// getServerIcon() null, and getFile() below would throw.
		run("pingutils removeicon 0");
		run("pingutils addicon " + first);
		run("pingutils addicon " + second);
		Set<String> motds = new HashSet<String>();
		Set<File> icons = new HashSet<File>();
		// Each of the four values is missed by all 60 pings with chance 2^-60, so a spurious
		// failure has chance at most 4 × 2^-60, about 3.5e-18.
		for (int i = 0; i < 60; i++) {
			ServerListPingEvent event = server.ping();
			motds.add(event.getMotd());
			icons.add(event.getServerIcon().getFile());
			assertEquals(80, event.getMaxPlayers());
		}
		assertEquals(new HashSet<String>(Arrays.asList("TestMOTD", "Second")), motds);
		assertEquals(new HashSet<File>(Arrays.asList(new File(first), new File(second))), icons);
	}

	@Test
	void everySubcommandButHelpNeedsItsPermission() {
		for (String sub : Arrays.asList("setmaxplayers", "addmotd", "addicon", "removemotd", "removeicon", "listmotds", "listicons", "reload")) {
			// Even listmotds, which takes no argument, answers "1" with the denial, so permission
			// is checked before the argument count.
			assertEquals(Arrays.asList(TAG + Messages.STATUS_NOPERM, USAGE), run("pingutils " + sub + " 1", false), sub);
		}
	}

	@Test
	void setMaxPlayersRejectsLettersOutOfRangeAndWrongCounts() throws Exception {
		assertEquals(Arrays.asList(TAG + Messages.STATUS_INVALID_NUM + "abc", USAGE), run("pingutils setmaxplayers abc"));
		// 99999999999 is above Integer.MAX_VALUE, 2147483647, and gets a different message from
		// letters.
		assertEquals(Arrays.asList(TAG + Messages.STATUS_INVALID_INT, USAGE), run("pingutils setmaxplayers 99999999999"));
		assertEquals(Arrays.asList(TAG + Messages.SYNTAX_SETMAXPLAYERS, USAGE), run("pingutils setmaxplayers 1 2"));
		assertTrue(config().contains("maxplayers: 80\n"));
	}

	@Test
	void wrongArgumentCountsGiveHintsThatNamePingutils() {
		for (String line : Arrays.asList("addmotd", "addicon", "removemotd", "removeicon", "listmotds x", "listicons x")) {
			List<String> lines = run("pingutils " + line);
			// Each hint names the full /pingutils form of the subcommand and is followed by USAGE.
			assertTrue(lines.get(0).contains("/pingutils " + line.split(" ")[0]), line);
			assertEquals(USAGE, lines.get(1));
		}
	}

	@Test
	void removeRejectsIndexesOutsideTheList() throws Exception {
		// With one MOTD and one icon, only index 0 is valid, so -1 and 1 are both outside.
		String motd = TAG + Messages.STATUS_INVALID_INDEX;
		String icon = TAG + "§cDieses Icon ist nicht vorhanden.";
		assertEquals(Arrays.asList(motd, USAGE), run("pingutils removemotd -1"));
		assertEquals(Arrays.asList(motd, USAGE), run("pingutils removemotd 1"));
		assertEquals(Arrays.asList(icon, USAGE), run("pingutils removeicon -1"));
		assertEquals(Arrays.asList(icon, USAGE), run("pingutils removeicon 1"));
		String range = TAG + Messages.STATUS_INVALID_INT;
		// Unlike setmaxplayers, the remove subcommands answer letters with the same message as a
		// number beyond int.
		assertEquals(Arrays.asList(range, USAGE), run("pingutils removemotd 1a"));
		assertEquals(Arrays.asList(range, USAGE), run("pingutils removeicon 99999999999"));
		assertTrue(config().contains("- TestMOTD\n") && config().contains("- server-icon.png\n"));
		run("pingutils removemotd 0");
		run("pingutils removeicon 0");
		// Once both lists are empty, even index 0 is outside.
		assertEquals(Arrays.asList(motd, USAGE), run("pingutils removemotd 0"));
		assertEquals(Arrays.asList(icon, USAGE), run("pingutils removeicon 0"));
	}

	@Test
	void disabledSettingsLeaveTheServersValues() throws Exception {
		// This single replace switches off all three options, since each one has the line enabled:
		// true.
		reloadWith(config().replace("enabled: true", "enabled: false"));
		ServerListPingEvent event = server.ping();
		// These are the Server.ping defaults used when server.properties gives no motd or
		// max-players.
		assertEquals("A Minecraft Server", event.getMotd());
		assertNull(event.getServerIcon());
		assertEquals(20, event.getMaxPlayers());
		// With the icon option off, no load is tried, so there is no warning; with debug off,
		// there is no summary either.
		assertTrue(log.isEmpty());
	}

	@Test
	void emptyListsLeaveTheServersMotdAndIcon() throws Exception {
		run("pingutils removemotd 0");
		run("pingutils removeicon 0");
		ServerListPingEvent event = server.ping();
		assertEquals("A Minecraft Server", event.getMotd());
		assertNull(event.getServerIcon());
		// Empty lists mean no icon is drawn, so nothing is loaded and nothing is logged.
		assertTrue(log.isEmpty());
	}

	@Test
	void anIconThatCannotBeLoadedIsLoggedAndThePingStillAnswers() throws Exception {
		String missing = new File(folder, "missing.png").getPath();
		run("pingutils removeicon 0");
		run("pingutils addicon " + missing);
		ServerListPingEvent event = server.ping();
		assertEquals("TestMOTD", event.getMotd());
		assertNull(event.getServerIcon());
		// The warning names the path, and with debug off it is the only log message.
		assertTrue(log.get(0).contains(missing));
	}
}

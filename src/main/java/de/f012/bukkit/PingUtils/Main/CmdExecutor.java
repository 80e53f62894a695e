/*
 * Handles the /pingutils command. With no arguments it prints plugin info; otherwise the first
 * argument picks a subcommand. Each subcommand checks its own permission node, validates the
 * argument count, then reads or changes the lists and player limit through the plugin's
 * ConfigManager (plugin.cnf), and replies with Messages text. ConfigManager saves every change to
 * disk at once, so a successful command persists immediately. Every path returns true on success
 * and false on a denied, malformed or failed request; when it returns false, Bukkit also shows the
 * command's usage text from the plugin descriptor.
 */
package de.f012.bukkit.PingUtils.Main;

import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdExecutor implements CommandExecutor {

	/**
	 * Plugin instance, used for its descriptor values and its shared ConfigManager.
	 */
	private PingUtils plugin;

	public CmdExecutor(PingUtils plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		// Uses the registered command name, not the typed label, lower-cased so the comparison
		// holds however the name is cased.
		String cmd = command.getName().toLowerCase();
		if (cmd.equals("pingutils")) {
			// No subcommand shows author, version and website from the plugin descriptor, and
			// returns true so no usage text follows.
			if(args.length < 1){
				sender.sendMessage(ChatColor.GOLD + "PingUtils Information:");
				sender.sendMessage(ChatColor.RED + "Author: " + ChatColor.GOLD + "PluginDev");
				sender.sendMessage(ChatColor.RED + "Version: " + ChatColor.GOLD + plugin.getDescription().getVersion());
				sender.sendMessage(ChatColor.RED + "Website: " + ChatColor.GOLD + plugin.getDescription().getWebsite());
				return true;
			}
			// Subcommand names match case-insensitively, so "SetMaxPlayers" works as well as
			// "setmaxplayers".
			if (args[0].equalsIgnoreCase("setmaxplayers")) {
				// The permission check runs before any argument check, so a sender without the
				// node only ever gets the no-permission reply.
				if (!sender.hasPermission("pingutils.setmaxplayers")) {
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_NOPERM.toString());
					return false;
				}
				// Exactly one value is allowed; "setmaxplayers 10 20" falls through to the syntax
				// message.
				if (args.length == 2) {
					// Only all-letter input such as "ten" gets the numeric-value message with the
					// typed text appended. Anything else goes to parseInt, so "0" and "-5" are
					// accepted, while "12a" or "3000000000" throw and get the int-range message.
					if (Pattern.matches("[a-zA-Z]+", args[1]) == false) {
						int number = 0;
						try {
							number = Integer.parseInt(args[1]);
						} catch (NumberFormatException nfe) {
							sender.sendMessage(Messages.PLUGIN_TAG.toString()
									+ Messages.STATUS_INVALID_INT.toString());
							return false;
						}
						// The parsed value is stored as given, zero and negatives included, and
						// saved at once.
						plugin.cnf.setMaxPlayer(number);
						sender.sendMessage(Messages.PLUGIN_TAG.toString()
								+ Messages.STATUS_MAXPLAYERS_SET.toString());
						return true;
					}
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_INVALID_NUM.toString()
							+ args[1]);
					return false;
				}
				sender.sendMessage(Messages.PLUGIN_TAG.toString()
						+ Messages.SYNTAX_SETMAXPLAYERS.toString());
				return false;
			} else if (args[0].equalsIgnoreCase("addmotd")) {
				if (!sender.hasPermission("pingutils.addmotd")) {
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_NOPERM.toString());
					return false;
				}
				// Every argument after "addmotd" belongs to the MOTD text.
				if (args.length >= 2) {
					String motd = "";
					// Rejoins the words with single spaces: args ["addmotd", "Hello", "World"]
					// give the MOTD "Hello World".
					for (int i = 1; i < args.length; i++) {
						System.out.println(i);
						// words after the first are separated by a space
						if(i != 1){
							motd = motd + " ";
						}
						motd = motd + args[i];
					}
					// The text is appended even if it equals an existing entry, so duplicates
					// become separate indexes.
					plugin.cnf.addMotd(motd);
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_MOTD_ADDED.toString());
					return true;
				}
				sender.sendMessage(Messages.PLUGIN_TAG.toString()
						+ Messages.SYNTAX_ADDMOTD.toString());
				return false;
			} else if (args[0].equalsIgnoreCase("addicon")) {
				if (!sender.hasPermission("pingutils.addicon")) {
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_NOPERM.toString());
					return false;
				}
				// The path is stored as typed, with no check that the file exists; a path
				// containing spaces splits into more than two arguments and gets the syntax
				// message.
				if (args.length == 2) {
					plugin.cnf.addServerIcon(args[1]);
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_ICON_ADDED.toString());
					return true;
				}
				sender.sendMessage(Messages.PLUGIN_TAG.toString()
						+ Messages.SYNTAX_ADDICON.toString());
				return false;
			} else if(args[0].equalsIgnoreCase("removemotd")) {
				if (!sender.hasPermission("pingutils.removemotd")) {
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_NOPERM.toString());
					return false;
				}
				if(args.length == 2){
					// The index is zero-based, matching the numbers listmotds prints. removeMotd
					// returns false when the index is outside the list. Mixed or out-of-range text gets
					// the range message, as in setmaxplayers.
					if(Pattern.matches("[a-zA-Z]+", args[1]) == false){
						int number = 0;
						try {
							number = Integer.parseInt(args[1]);
						} catch (NumberFormatException nfe) {
							sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
							return false;
						}
						if(plugin.cnf.removeMotd(number)){
							sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_MOTD_REMOVED.toString());
	                        return true;
	                    } else {
	                    	sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INDEX.toString());
	                    	return false;
	                    }
					} else {
						sender.sendMessage(Messages.PLUGIN_TAG.toString() + "§bEs muss eine Nummer sein. Du hast §e" + args[1] + "§b eingegeben!");
						return false;
					}
				} else {
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + "§bSyntax: §e/pingutils removemotd <Index (via. /pingutils listmotds>");
					return false;
				}
			} else if(args[0].equalsIgnoreCase("removeicon")){
				if (!sender.hasPermission("pingutils.removeicon")) {
					sender.sendMessage(Messages.PLUGIN_TAG.toString()
							+ Messages.STATUS_NOPERM.toString());
					return false;
				}
				if(args.length == 2){
					// Same parsing rules as setmaxplayers; the parsed index then goes to
					// removeServerIcon, which returns false when it is outside the list.
					if(Pattern.matches("[a-zA-Z]+", args[1]) == false){
						int number = 0;
						try {
							number = Integer.parseInt(args[1]);
						} catch (NumberFormatException nfe) {
							sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
							return false;
						}
						if(plugin.cnf.removeServerIcon(number)){
							// The success and missing-icon replies are written inline here rather
							// than taken from Messages.
							sender.sendMessage(Messages.PLUGIN_TAG.toString() + "§aIcon erfolgreich entfernt.");
	                        return true;
	                    } else {
	                    	sender.sendMessage(Messages.PLUGIN_TAG.toString() + "§cDieses Icon ist nicht vorhanden.");
	                    	return false;
	                    }
					} else {
						sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM.toString() + args[1]);
						return false;
					}
				} else {
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_REMOVEICON.toString());
					return false;
				}
			} else if (args[0].equalsIgnoreCase("listmotds")){
				if(!sender.hasPermission("pingutils.listmotds")){
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
					return false;
				}
				// Indexes are printed from 0 in list order, which are the numbers removemotd
				// expects: with two MOTDs the listing shows Index 0 and Index 1, so "removemotd 1"
				// deletes the second.
				if(args.length == 1){
					List<String> motds = plugin.cnf.getMOTDs();
					int i = 0;
					for(String motd : motds){
						sender.sendMessage(Messages.EXTRA_SPACER.toString());
						sender.sendMessage(Messages.LABEL_INDEX.toString() + i);
						sender.sendMessage(Messages.LABEL_MOTD.toString() + motd);
						i++;
					}
					// The closing spacer is sent even when the list is empty, so an empty list
					// shows a single spacer line.
					sender.sendMessage(Messages.EXTRA_SPACER.toString());
					return true;
				} else {
					// The constant is concatenated without an explicit toString call; string
					// concatenation calls the overridden toString, so the text is the same.
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_LISTMOTDS);
					return false;
				}
			} else if (args[0].equalsIgnoreCase("listicons")){
				if(!sender.hasPermission("pingutils.listicons")){
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
					return false;
				}
				if(args.length == 1){
					List<String> icons = plugin.cnf.getServerIcons();
					int i = 0;
					for(String icon : icons){
						sender.sendMessage(Messages.EXTRA_SPACER.toString());
						sender.sendMessage(Messages.LABEL_INDEX.toString() + i);
						sender.sendMessage(Messages.LABEL_PATH.toString() + icon);
						i++;
					}
					sender.sendMessage(Messages.EXTRA_SPACER.toString());
					return true;
				} else {
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_LISTICONS.toString());
					return false;
				}
			} else if (args[0].equalsIgnoreCase("reload")){
				if(!sender.hasPermission("pingutils.reload")){
					sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
					return false;
				}
				// Rereads the file from disk; any extra arguments after "reload" are ignored.
				plugin.cnf.reload();
				sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_RELOAD_SUCCESS.toString());
				return true;
			} else if (args[0].equalsIgnoreCase("help")){
				sender.sendMessage(Messages.HELP_SETMAXPLAYERS.toString());
				sender.sendMessage(Messages.HELP_ADDMOTD.toString());
				sender.sendMessage(Messages.HELP_ADDICON.toString());
				sender.sendMessage(Messages.HELP_REMOVEMOTD.toString());
				sender.sendMessage(Messages.HELP_REMOVEICON.toString());
				sender.sendMessage(Messages.HELP_LISTMOTDS.toString());
				sender.sendMessage(Messages.HELP_LISTICONS.toString());
				sender.sendMessage(Messages.HELP_RELOAD.toString());
				return true;
			} else {
				sender.sendMessage(Messages.HELP_SETMAXPLAYERS.toString());
				sender.sendMessage(Messages.HELP_ADDMOTD.toString());
				sender.sendMessage(Messages.HELP_ADDICON.toString());
				sender.sendMessage(Messages.HELP_REMOVEMOTD.toString());
				sender.sendMessage(Messages.HELP_REMOVEICON.toString());
				sender.sendMessage(Messages.HELP_LISTMOTDS.toString());
				sender.sendMessage(Messages.HELP_LISTICONS.toString());
				sender.sendMessage(Messages.HELP_RELOAD.toString());
			}
		}
		// Reached after an unknown subcommand, or for any command other than pingutils that is
		// routed to this executor.
		return false;
	}
}

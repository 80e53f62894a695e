/*
 * Holds the fixed chat and console texts that the plugin prints, each built once from ChatColor
 * codes and literals when the enum initializes. toString returns the stored text, so constants can
 * be concatenated straight into replies. Some entries end in a color code with no text after it,
 * so whatever the caller appends next, such as the typed argument, takes that color.
 */
package de.f012.bukkit.PingUtils.Main;

import org.bukkit.ChatColor;

public enum Messages {
	
	// TAGS
	PLUGIN_TAG(ChatColor.GREEN + "[" + ChatColor.YELLOW + "PingUtils" + ChatColor.GREEN + "]"),
	
	// Enable/Disable
	PLUGIN_ENABLE(PLUGIN_TAG.toString() + ChatColor.GREEN + "Ready when you are. Sir!"),
	/**
	 * Both this and PLUGIN_ENABLE reuse PLUGIN_TAG's text. This compiles only because PLUGIN_TAG
	 * is declared first: an enum constant's initializer cannot read a constant declared later.
	 */
	PLUGIN_DISABLE(PLUGIN_TAG.toString() + ChatColor.GREEN + "Goodbye! PingUtils disabled."),
	
	// Status-Messages
	STATUS_NOPERM(ChatColor.DARK_RED + "No permission!"),
	/**
	 * The int bounds are inserted as numbers when the text is built, so the message names the
	 * limits of what parseInt accepts.
	 */
	STATUS_INVALID_INT(ChatColor.RED + "Error! The value needs to be between " + ChatColor.YELLOW + Integer.MAX_VALUE + ChatColor.RED + " and " + ChatColor.YELLOW + Integer.MIN_VALUE),
	/**
	 * Ends on yellow; callers append the rejected input, which therefore shows in yellow.
	 */
	STATUS_INVALID_NUM(ChatColor.RED + "It needs to be a numeric value. You typed: " + ChatColor.YELLOW),
	STATUS_INVALID_INDEX(ChatColor.RED + "Invalid index."),
	STATUS_MAXPLAYERS_SET(ChatColor.GREEN + "New fake limit set!"), 
	STATUS_MOTD_ADDED(ChatColor.GREEN + "New MOTD successfully added!"), 
	STATUS_ICON_ADDED(ChatColor.GREEN + "New Icon successfully added!"), 
	STATUS_MOTD_REMOVED(ChatColor.GREEN + "MOTD successfully removed!"),
	STATUS_ICON_REMOVED(ChatColor.GREEN + "Icon successfully removed!"),
	STATUS_RELOAD_SUCCESS(ChatColor.GREEN + "Reload successful!"),
	
	// Syntax-Messages
	SYNTAX_SETMAXPLAYERS(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils setmaxplayers <maxplayers>"),
	SYNTAX_ADDMOTD(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils addmotd <MOTD>"),
	SYNTAX_ADDICON(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils addicon <Path to Icon>"),
	SYNTAX_REMOVEMOTD(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils removemotd <Index>"),
	SYNTAX_REMOVEICON(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils removeicon <Index>"),
	SYNTAX_LISTMOTDS(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils listmotds"),
	SYNTAX_LISTICONS(ChatColor.AQUA + "Syntax: " + ChatColor.YELLOW + "/pingutils listicons"),
	
	// Extra
	EXTRA_SPACER(ChatColor.RED + "-------------------------"), 
	/**
	 * The list commands put these labels in front of a value; for example, LABEL_INDEX followed by
	 * 0 gives "Index: 0" in aqua.
	 */
	LABEL_INDEX(ChatColor.AQUA + "Index: "), 
	LABEL_MOTD(ChatColor.YELLOW + "MOTD: "), 
	LABEL_PATH(ChatColor.YELLOW + "Path: "), 
	
	// Help
	HELP_SETMAXPLAYERS(ChatColor.YELLOW + "/pingutils setmaxplayers <maxplayers> - " + ChatColor.GREEN + "Sets the fake value for the playerlimit"),
	HELP_ADDMOTD(ChatColor.YELLOW + "/pingutils addmotd <MOTD> - " + ChatColor.GREEN + "Adds a MOTD"),
	HELP_ADDICON(ChatColor.YELLOW + "/pingutils addicon <Path to icon> - " + ChatColor.GREEN + "Adds an icon"),
	HELP_REMOVEMOTD(ChatColor.YELLOW + "/pingutils removemotd <Index> - " + ChatColor.GREEN + "Removes a MOTD. Index is the index you see on \"listmotds\""),
	HELP_REMOVEICON(ChatColor.YELLOW + "/pingutils removeicon <Index> - " + ChatColor.GREEN + "Removes an icon. Index is the index you see on \"listicons\""),
	HELP_LISTMOTDS(ChatColor.YELLOW + "/pingutils listmotds - " + ChatColor.GREEN + "Lists all MOTDs"),
	HELP_LISTICONS(ChatColor.YELLOW + "/pingutils listicons - " + ChatColor.GREEN + "Lists all icons"),
	HELP_RELOAD(ChatColor.YELLOW + "/pingutils reload - " + ChatColor.GREEN + "Reloads the config");
	
	/**
	 * Set once in the constructor and never changed afterwards.
	 */
	private String string;

    private Messages(String text) {
        this.string = text;
    }

    /**
     * Returning the stored text instead of the constant name is what makes concatenations like
     * PLUGIN_TAG + STATUS_NOPERM produce chat text.
     */
    @Override
    public String toString() {
        return string;
    }
}

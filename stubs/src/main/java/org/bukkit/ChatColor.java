/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit;

/** A colour code, given as the section sign and its letter when joined to a string. */
public enum ChatColor {
	AQUA('b'), DARK_GREEN('2'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

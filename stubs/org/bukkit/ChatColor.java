// Stand-in for the Bukkit API: chat colours.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only RED here; Bukkit has many more.
	 */
	RED;

	public String toString() {
		return "§c";
	}
}

/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.entity;

public enum EntityType {
	ARROW, DROPPED_ITEM, PLAYER, ZOMBIE
}

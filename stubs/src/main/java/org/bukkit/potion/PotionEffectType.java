/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.potion;

public enum PotionEffectType {
	JUMP
}

/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.entity;

public interface Projectile extends Entity {
	Entity getShooter();
}

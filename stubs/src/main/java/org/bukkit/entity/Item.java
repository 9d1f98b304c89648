/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped stack lying in the world. */
public interface Item extends Entity {
	ItemStack getItemStack();
}

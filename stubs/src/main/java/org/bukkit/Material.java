/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit;

public enum Material {
	AIR, BREAD, NETHER_BRICK_ITEM, STONE;

	/** The material of that exact name, or null for a name it does not know. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}

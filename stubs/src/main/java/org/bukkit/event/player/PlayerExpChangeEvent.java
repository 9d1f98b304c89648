/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player takes an experience orb. */
public class PlayerExpChangeEvent extends PlayerEvent {
	private final int amount;

	public PlayerExpChangeEvent(Player player, int amount) {
		super(player);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}
}

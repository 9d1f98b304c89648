/* Stand-in for the Bukkit server API, which no registry serves here: only what the plug-in calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public interface Player extends Damageable, CommandSender {
	UUID getUniqueId();

	String getDisplayName();

	/** Sets the most health the player can have; health above it drops to it. */
	void setMaxHealth(double health);

	void setWalkSpeed(float speed);

	/** Adds the effect; with force it replaces one of the same type that the player has. */
	boolean addPotionEffect(PotionEffect effect, boolean force);

	ItemStack getItemInHand();

	PlayerInventory getInventory();
}

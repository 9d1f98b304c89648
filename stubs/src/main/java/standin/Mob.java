/* Stand-in for the game server, which is not rebuilt here: it does the server's part for the plug-in and no more. */
package standin;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.EntityType;

/** A living entity with 20 of 20 health. */
class Mob implements Damageable {
	private final EntityType type;
	private double health = 20;
	private double maxHealth = 20;

	Mob(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void setMaxHealth(double health) {
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}
}

/* Stand-in for the game server, which is not rebuilt here: it does the server's part for the plug-in and no more. */
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A joined player; its messages print as [NAME] message. */
class StandInPlayer extends Mob implements Player {
	private final String name;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private float walkSpeed = 0.2f;

	StandInPlayer(String name, PrintStream out) {
		super(EntityType.PLAYER);
		this.name = name;
		this.out = out;
	}

	/** Fixed by the name, as an offline-mode server gives it. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + StandInServer.plain(message));
	}

	public void setWalkSpeed(float speed) {
		walkSpeed = speed;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Health, walk speed, the effects that have not run out, and the item in hand. */
	String look() {
		List<String> running = new ArrayList<String>();
		for (PotionEffect effect : effects.values()) {
			if (effect.getDuration() > 0) {
				running.add(effect.getType() + " " + effect.getAmplifier());
			}
		}
		ItemStack hand = getItemInHand();
		String handName = hand.getItemMeta().getDisplayName();
		return name + ": health " + getHealth() + "/" + getMaxHealth() + ", walk speed " + walkSpeed
				+ ", effects " + running + ", hand " + hand.getAmount() + " " + hand.getType()
				+ (handName == null ? "" : " " + StandInServer.plain(handName));
	}
}

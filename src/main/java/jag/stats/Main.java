/*
 * Runs a character-stats system: players earn experience from orbs, trade it for levels that grant
 * upgrade points, and spend those points on Health, Medicine, Melee, Defense, Ranged and Speed.
 * Exp, Melee, Defense and Ranged live in per-player in-memory maps keyed by UUID string. onJoin
 * fills those maps and onQuit writes them back. Level, Upgrades, Health, Medicine and Speed are
 * read from and written to the player's YAML file on each use. The event handlers apply the stats
 * to damage, walk speed, jump effects, max health and med-kit healing. onEnable must have loaded
 * cfg and the z limits, and onJoin must have added the player's map entries, before the other
 * handlers run.
 */
package jag.stats;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Player Level System */
public class Main extends JavaPlugin implements Listener {
	/**
	 * Gives out the MyConfig objects used here: config.yml for server settings and
	 * players/<uuid>.yml for each player.
	 */
	MyConfigManager cfgManager = new MyConfigManager( this );
	/**
	 * Shared by every handler and reassigned to the current player's file on each call, so it
	 * holds no lasting per-player state between events.
	 */
	MyConfig pConfig;
	MyConfig cfg;
	/**
	 * Upper limits read from config.yml in onEnable; each upgrade branch of onCommand compares the
	 * current stat against them for equality.
	 */
	int zMaxLevel, zMaxMedicine, zMaxHealth, zMaxAttack, zMaxDefense, zMaxRanged, zMaxSpeed;
	/**
	 * zExpPerOrb multiplies orb experience, zExpScale scales the level-up cost, and zUpgradesPer
	 * is the number of points granted per level.
	 */
	int zExpPerOrb, zExpScale, zUpgradesPer;
	/**
	 * The four maps hold values in memory between join and quit and are keyed by the player's UUID
	 * string; lookups unbox to int, so an entry must exist for every online player.
	 */
	HashMap<String, Integer> playerExp = new HashMap<String, Integer>();
	HashMap<String, Integer> playerAtt = new HashMap<String, Integer>();
	HashMap<String, Integer> playerDef = new HashMap<String, Integer>();
	HashMap<String, Integer> playerRan = new HashMap<String, Integer>();

	public void onDisable() {
	}
	/**
	 * Registers this class as its own listener, then loads config.yml and copies its numeric
	 * settings into the z fields.
	 */
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this,  this);
		cfg = cfgManager.getNewConfig("config.yml");
		// A file with no MaxLevel key counts as fresh: every default is written and saved before
		// the values are read back, so both branches leave the z fields filled the same way.
		if (cfg.get("MaxLevel") == null) {
			cfg.set("MaxLevel", 60);
			cfg.set("ExpPerOrb", 3);
			cfg.set("ExpScale", 7);
			cfg.set("UpgradesPerLevel", 1);
			cfg.set("MaxAttack", 20);
			cfg.set("MaxDefense", 20);
			cfg.set("MaxRanged", 20); 
			cfg.set("MaxSpeed", 20);
			cfg.set("MaxHealth", 20); 
			cfg.set("MaxMedicine", 20);
			cfg.set("MedKit", Material.NETHER_BRICK_ITEM.toString()); // no data-value support.
			cfg.saveConfig();
			zMaxLevel = cfg.getInt("MaxLevel");
			zMaxAttack = cfg.getInt("MaxAttack");
			zMaxDefense = cfg.getInt("MaxDefense");
			zMaxRanged = cfg.getInt("MaxRanged");
			zMaxSpeed = cfg.getInt("MaxSpeed");
			zMaxHealth = cfg.getInt("MaxHealth");
			zMaxMedicine = cfg.getInt("MaxMedicine");
			zExpPerOrb = cfg.getInt("ExpPerOrb");
			zExpScale = cfg.getInt("ExpScale");
			zUpgradesPer = cfg.getInt("UpgradesPerLevel");
		} else {
			zMaxLevel = cfg.getInt("MaxLevel");
			zMaxAttack = cfg.getInt("MaxAttack");
			zMaxDefense = cfg.getInt("MaxDefense");
			zMaxRanged = cfg.getInt("MaxRanged");
			zMaxSpeed = cfg.getInt("MaxSpeed");
			zMaxHealth = cfg.getInt("MaxHealth");
			zMaxMedicine = cfg.getInt("MaxMedicine");
			zExpPerOrb = cfg.getInt("ExpPerOrb");
			zExpScale = cfg.getInt("ExpScale");
			zUpgradesPer = cfg.getInt("UpgradesPerLevel");
		}
	}

	/**
	 * Loads the joining player's file; a file whose Returning flag is not true is treated as a new
	 * player and seeded with level 1 and all stats at 0.
	 */
	@EventHandler
	public void onJoin(final PlayerJoinEvent joinEvent) {
		Player player = joinEvent.getPlayer();
		// Later handlers read the same players/<uuid>.yml path, so they see whatever this branch
		// saves.
		pConfig = cfgManager.getNewConfig("players/" + player.getUniqueId().toString() + ".yml");
		boolean hasReturned = pConfig.getBoolean("Returning");
		/** --< RETURNING PLAYER >-- */
		if (hasReturned == true) {
			// get
			playerExp.put( player.getUniqueId().toString(), pConfig.getInt("Exp") );
			playerAtt.put( player.getUniqueId().toString(), pConfig.getInt("Attack") );
			playerDef.put( player.getUniqueId().toString(), pConfig.getInt("Defense") );
			playerRan.put( player.getUniqueId().toString(), pConfig.getInt("Ranged") );
			// send
			player.sendMessage( ChatColor.GRAY + "Welcome back! Current level: " + ChatColor.AQUA + pConfig.get("Level") );
			// set
			int sHealth = pConfig.getInt("Health");
			int sSpeed = pConfig.getInt("Speed");
			// Each Health point adds one to the base 20 max health, so Health 5 gives 25.
			player.setMaxHealth( 20 + sHealth );
			// Walk speed is 0.2 plus 0.015 per Speed point, so Speed 20 gives 0.5.
			player.setWalkSpeed( (float) 0.2 + (float)(sSpeed*0.015) );
			// The same tiers as the upgrade path gives, so with MaxSpeed 20,
			// Speed 8 to 15 gets jump amplifier 0 and Speed 16 and up gets amplifier 1.
			if (sSpeed >= 0.40*zMaxSpeed && sSpeed <= 0.75*zMaxSpeed) {
				// Integer.MAX_VALUE ticks makes the jump boost last for the session; the true
				// argument forces it over any existing jump effect.
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 0), true);
			}
			else if (sSpeed >= 0.75*zMaxSpeed) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1), true);
			}
		} 
		/** --< NEW PLAYER >-- */
		else if (hasReturned == false) {
			// send
			player.sendMessage( ChatColor.GRAY + "Welcome to Character Stats. " +
					"Use " + ChatColor.GOLD + "/cstats help " + ChatColor.GRAY + "for more information.");
			// put 
			playerExp.put( player.getUniqueId().toString(), 0 );
			// set
			pConfig.set("Returning", true);
			pConfig.set("Level", 1);
			pConfig.set("Exp", 0);
			pConfig.set("Upgrades", 0);
			pConfig.set("Health", 0);
			pConfig.set("Medicine", 0);
			pConfig.set("Attack", 0);
			pConfig.set("Defense", 0);
			pConfig.set("Ranged", 0);
			pConfig.set("Speed", 0);
			// save
			pConfig.saveConfig();
			// Reads back the zeros just written, so a new player starts with all four map entries
			// at 0.
			playerExp.put( player.getUniqueId().toString(), pConfig.getInt("Exp") );
			playerAtt.put( player.getUniqueId().toString(), pConfig.getInt("Attack") );
			playerDef.put( player.getUniqueId().toString(), pConfig.getInt("Defense") );
			playerRan.put( player.getUniqueId().toString(), pConfig.getInt("Ranged") );
			// set
			player.setMaxHealth(20);
			// Resets the base walk speed and max health, since the player entity may still carry
			// values from an earlier session.
			player.setWalkSpeed( (float) 0.2 );
		}
	}
	/**
	 * Saves the four in-memory stats to the player's file, then drops the map entries so nothing
	 * is kept for offline players.
	 */
	@EventHandler
	public void onQuit(final PlayerQuitEvent quitEvent) {
		Player player = quitEvent.getPlayer();
		pConfig = cfgManager.getNewConfig("players/" + player.getUniqueId().toString() + ".yml");
		// These lookups expect the entries added by onJoin for this player.
		int sExp = playerExp.get(player.getUniqueId().toString());
		int sAttack = playerAtt.get(player.getUniqueId().toString());
		int sDefense = playerDef.get(player.getUniqueId().toString());
		int sRanged = playerRan.get(player.getUniqueId().toString());
		// set
		pConfig.set("Exp", sExp);
		pConfig.set("Attack", sAttack);
		pConfig.set("Defense", sDefense);
		pConfig.set("Ranged", sRanged);
		// save
		pConfig.saveConfig();
		// remove
		playerAtt.remove(player.getUniqueId().toString());
		playerDef.remove(player.getUniqueId().toString());
		playerRan.remove(player.getUniqueId().toString());
		playerExp.remove(player.getUniqueId().toString());
		playerAtt.remove(player.getUniqueId().toString());
	}

	@EventHandler
	public void onExpChange(PlayerExpChangeEvent expEvent) {
		// Adds orb experience times zExpPerOrb to the in-memory total; with the default of 3, an
		// orb worth 5 adds 15.
		Player player = expEvent.getPlayer();
		// addexp
		playerExp.put(player.getUniqueId().toString(),
				( playerExp.get(player.getUniqueId().toString())
						+ ( expEvent.getAmount() * zExpPerOrb) ));
	}

	/**
	 * Raises outgoing damage from a player's direct hit or a player's arrow; the player's own
	 * Melee or Ranged stat sets the bonus.
	 */
	@EventHandler
	public void onAttack(EntityDamageByEntityEvent attackEvent) {
		Entity damager = attackEvent.getDamager();
		if (damager instanceof Player) {
			// player hit something.
			int sAttack = playerAtt.get(((Player) damager).getUniqueId().toString());
			// Each Melee point adds half a point of damage, so Attack 4 adds 2.
			double newAttack = attackEvent.getDamage() + (0.5*sAttack);
			attackEvent.setDamage(newAttack);
		}
		else if (attackEvent.getDamager().getType() == EntityType.ARROW) {
			// The damager is an arrow here, so the Projectile cast holds; arrows from non-player
			// shooters keep their damage unchanged.
			Projectile arrow = (Projectile) attackEvent.getDamager();
			if (arrow.getShooter() instanceof Player) {
				Player shooter = (Player) arrow.getShooter();
				int sRanged = playerRan.get(shooter.getUniqueId().toString());
				// Each Ranged point adds 0.75 damage, so Ranged 4 adds 3.
				double newRanged = attackEvent.getDamage() 
						+ (0.75*sRanged);
				attackEvent.setDamage(newRanged);
			}
		}
	}
	/**
	 * Lowers any damage a player takes, including hits also handled by onAttack, by a share that
	 * grows with Defense.
	 */
	@EventHandler
	public void myShield(EntityDamageEvent damageEvent) {
		Entity entity = damageEvent.getEntity();
		if (entity instanceof Player) {
			Player player = (Player) entity;
			int sDefense = playerDef.get( player.getUniqueId().toString() );
			double dmg = damageEvent.getDamage();
			// The Defense share is taken out of 20 and only 80% of it is removed, so Defense 10
			// against 10 damage gives xDmg 5 and a final 6, and Defense 20 removes 80%.
			double xDmg = ((double)sDefense/20) * dmg;
			damageEvent.setDamage( dmg - (0.8*xDmg) );
		}
	}

	/**
	 * Renames any picked-up stack of the configured MedKit material to a gold Med-Kit; if the
	 * configured name matches no Material, getMaterial gives null and no stack matches.
	 */
	@EventHandler
	public void medkitPickup(PlayerPickupItemEvent pickupEvent) {
		ItemStack stack = pickupEvent.getItem().getItemStack();
		Material medKit = Material.getMaterial( cfg.getString("MedKit") );
		if (stack.getType() == medKit) {
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(ChatColor.GOLD + "Med-Kit");
			stack.setItemMeta(meta);
		}
	}
	/**
	 * Heals a right-clicked player with the held MedKit, using the giver's Medicine stat; it
	 * reloads both config files on each interaction.
	 */
	@EventHandler
	public void medkitGive(PlayerInteractEntityEvent entityEvent) {
		Player player = entityEvent.getPlayer();
		pConfig = cfgManager.getNewConfig("players/" + player.getUniqueId().toString() + ".yml");
		cfg = cfgManager.getNewConfig("config.yml");
		Material medKit = Material.getMaterial( cfg.getString("MedKit") );
		int sMedicine = pConfig.getInt("Medicine");
		// Only proceeds when the held item is the MedKit material; right-clicked entities that are
		// not players are ignored.
		if (player.getItemInHand().getType() == medKit) {
			// define
			ItemStack isAir = new ItemStack(Material.AIR, 1);
			// start
			if (entityEvent.getRightClicked() instanceof Player) {
				// given an entity
				Damageable damageable = (Damageable) entityEvent.getRightClicked();
				Player target = (Player) damageable;
				// The heal is 5 plus the giver's Medicine, so Medicine 0 still heals 5 and
				// Medicine 3 heals 8.
				double healBy = 5 + sMedicine;
				double maxHealth = damageable.getMaxHealth();
				double curHealth = damageable.getHealth();
				double endHealth = healBy + curHealth;
				// A target at full health keeps the item. Otherwise one item is used, and a heal
				// that would pass max health is capped: at 15 of 20 with a heal of 8, the end of
				// 23 is clamped to 20.
				if (curHealth == maxHealth) {
					// don't consume item
					player.sendMessage( ChatColor.GREEN 
							+ "They don't need that.");
				}
				else if (endHealth > maxHealth) {
					// consume
					if (player.getItemInHand().getAmount() == 1) {
						// A stack of exactly one is replaced with air, since an amount of zero
						// would leave the item in hand; larger stacks drop by one.
						player.getInventory().setItemInHand(isAir);
					} else if (player.getItemInHand().getAmount() >= 2) {
						player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
					}
					target.setHealth(maxHealth);
					player.sendMessage( ChatColor.GREEN 
							+ "Fully healed " + target.getDisplayName() + ".");
					target.sendMessage( ChatColor.GREEN 
							+ "Fully healed by " + player.getDisplayName() + ".");
				}
				else if (endHealth <= maxHealth) {
					// consume
					if (player.getItemInHand().getAmount() == 1) {
						player.getInventory().setItemInHand(isAir);
					} else if (player.getItemInHand().getAmount() >= 2) {
						player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
					}
					// The end health here is at most max health, so setHealth gets a value within
					// range.
					target.setHealth(damageable.getHealth() + healBy);
					player.sendMessage( ChatColor.GREEN 
							+ "Healed " + target.getDisplayName() + ".");
					target.sendMessage( ChatColor.GREEN 
							+ "Healed by " + player.getDisplayName() + ".");
				}
			}
		}
	}
	/**
	 * Self-heal on any interaction while holding the MedKit; unlike medkitGive, it requires at
	 * least one Medicine point and does not use up the item when Medicine is 0.
	 */
	@EventHandler
	public void medkitUse(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		pConfig = cfgManager.getNewConfig("players/" + player.getUniqueId().toString() + ".yml");
		cfg = cfgManager.getNewConfig("config.yml");
		Material medKit = Material.getMaterial( cfg.getString("MedKit") );
		int sMedicine = pConfig.getInt("Medicine");
		if (player.getItemInHand().getType() == medKit) {
			// define
			ItemStack isAir = new ItemStack(Material.AIR, 1);
			// start
			if (sMedicine == 0) {
				// do not consume item
				player.sendMessage( ChatColor.RED 
						+ "You do not have the Medicine skill.");
			}
			else if (sMedicine >= 1) {
				// heal self
				Damageable damageable = player;
				// Uses the same heal and clamping rules as medkitGive, but applied to the user.
				double healBy = 5 + sMedicine;
				double maxHealth = damageable.getMaxHealth();
				double curHealth = damageable.getHealth();
				double endHealth = healBy + curHealth;
				if (curHealth == maxHealth) {
					// don't consume item
					player.sendMessage( ChatColor.GREEN + "You don't need that.");
				}
				else if (endHealth > maxHealth) {
					// consume
					if (player.getItemInHand().getAmount() == 1) {
						// Consumes one MedKit the same way as in medkitGive: a single item becomes
						// air and a larger stack drops by one.
						player.getInventory().setItemInHand(isAir);
					} else if (player.getItemInHand().getAmount() >= 2) {
						player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
					}
					damageable.setHealth(maxHealth);
					player.sendMessage( ChatColor.GREEN 
							+ "Fully Healed.");
				}
				else if (endHealth <= maxHealth) {
					// consume
					if (player.getItemInHand().getAmount() == 1) {
						player.getInventory().setItemInHand(isAir);
					} else if (player.getItemInHand().getAmount() >= 2) {
						player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
					}
					player.setHealth(damageable.getHealth() + healBy);
					player.sendMessage( ChatColor.GREEN + "Healed Yourself.");
				}
			}
		}
	}

	/**
	 * Handles /cstats for players only; every stat is read before the subcommand is chosen, and
	 * the method returns true so no usage text follows.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// get
			pConfig = cfgManager.getNewConfig("players/" + player.getUniqueId().toString() + ".yml");
			// Exp, Melee, Defense and Ranged come from the in-memory maps, so they include changes
			// not yet saved by onQuit.
			int sExp = playerExp.get(player.getUniqueId().toString());
			int sAttack = playerAtt.get(player.getUniqueId().toString());
			int sDefense = playerDef.get(player.getUniqueId().toString());
			int sRanged = playerRan.get(player.getUniqueId().toString());
			int sLevel = pConfig.getInt("Level");
			int sUpgrades = pConfig.getInt("Upgrades");
			int sHealth = pConfig.getInt("Health");
			int sMedicine = pConfig.getInt("Medicine");
			int sSpeed = pConfig.getInt("Speed");
			// Level-up cost is zExpScale times the truncated level×7×√level: level 1 costs 7×7 =
			// 49, level 2 costs 7×(int)19.79 = 133, and level 4 costs 7×56 = 392.
			int targetExp = zExpScale * (int)(sLevel * (7.0*Math.sqrt(sLevel)) );
			if (cmd.getName().equalsIgnoreCase("cstats")) {
				// No argument prints the stat sheet, one argument is help or reset, two arguments
				// are add <target>, and any other count gets the misunderstood message.
				if (args.length == 0) {
					// default (no-args)
					player.sendMessage( ChatColor.RED + "[ " + ChatColor.GREEN + player.getDisplayName() + ChatColor.RED + " ]" 
							+ " ----------------- " + ChatColor.GOLD + "L: " + sLevel + "/" + zMaxLevel);
					player.sendMessage( ChatColor.RED + "" + targetExp + " :: " + ChatColor.GRAY + "Experience to Next Level" );
					player.sendMessage( ChatColor.RED + "" + sExp + " :: " + ChatColor.GRAY + "Current Experience" );
					player.sendMessage( ChatColor.AQUA + "You have " + sUpgrades + " upgrades available.");
					player.sendMessage( ChatColor.GREEN + "[" + sHealth + "/" + zMaxHealth + "]" + ChatColor.GRAY + " Health");
					player.sendMessage( ChatColor.GREEN + "[" + sMedicine + "/" + zMaxMedicine + "]" + ChatColor.GRAY + " Medicine");
					player.sendMessage( ChatColor.GREEN + "[" + sAttack + "/" + zMaxAttack + "]" + ChatColor.GRAY + " Melee");
					player.sendMessage( ChatColor.GREEN + "[" + sDefense + "/" + zMaxDefense + "]" + ChatColor.GRAY + " Defense");
					player.sendMessage( ChatColor.GREEN + "[" + sRanged + "/" + zMaxRanged + "]" + ChatColor.GRAY + " Ranged");
					player.sendMessage( ChatColor.GREEN + "[" + sSpeed + "/" + zMaxSpeed + "]" + ChatColor.GRAY + " Speed");
				}
				else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("help")) {
						// help
						player.sendMessage( ChatColor.GOLD + "[ CHARACTER STATS ]");
						player.sendMessage( ChatColor.GOLD + "/cstats" + ChatColor.DARK_GREEN + " - View your current stats.");
						player.sendMessage( ChatColor.GOLD + "/cstats reset" + ChatColor.DARK_GREEN + " - Reset your stats. (no undo!)");
						player.sendMessage( ChatColor.GOLD + "/cstats help" + ChatColor.DARK_GREEN + " - Display this help message.");
						player.sendMessage( ChatColor.GOLD + "/cstats add level" + ChatColor.DARK_GREEN + " - Trade in experience & level up.");
						player.sendMessage( ChatColor.GOLD + "/cstats add <stat>" + ChatColor.DARK_GREEN + " - Apply an upgrade to a stat. <medicine/health/melee/defense/ranged/speed>");
						player.sendMessage( ChatColor.DARK_GREEN + "Some stats must be upgraded at least once to unlock the features. " +
								"(such as " + ChatColor.GOLD + "Medicine" + ChatColor.DARK_GREEN + ", for the use of " + ChatColor.GOLD + "MedKits.");
					}
					else if (args[0].equalsIgnoreCase("reset")) {
						// set
						pConfig.set("Level", 1);
						// Reset zeroes every stat in both the file and the maps. Returning is
						// kept, so the player is not greeted as new on the next join.
						pConfig.set("Exp", 0);
						pConfig.set("Upgrades", 0);
						pConfig.set("Health", 0);
						pConfig.set("Medicine", 0);
						pConfig.set("Attack", 0);
						pConfig.set("Defense", 0);
						pConfig.set("Ranged", 0);
						pConfig.set("Speed", 0);
						// save
						pConfig.saveConfig();
						playerExp.put( player.getUniqueId().toString(), 0 );
						playerAtt.put( player.getUniqueId().toString(), 0 );
						playerDef.put( player.getUniqueId().toString(), 0 );
						playerRan.put( player.getUniqueId().toString(), 0 );
						// send
						player.sendMessage( ChatColor.AQUA + "Your stats have been reset.");
						// effects
						player.setMaxHealth(20);
						// Restores the base walk speed and max health to match the zeroed Speed
						// and Health.
						player.setWalkSpeed( (float) 0.2 );
						// A zero-tick jump effect, forced over the old one, stands in for the
						// session-long boost.
						player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 0, 0), true);
					}
					else {
						// mis-targeted
						player.sendMessage( ChatColor.RED + "I didn't understand.");
						player.sendMessage( ChatColor.GOLD + "For more information, use: " + ChatColor.RESET + "/cstats help");
					}
					
				}
				else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("add")) {
						if (args[1].equalsIgnoreCase("level")) {
							// Levels up only when below zMaxLevel and the in-memory exp covers
							// targetExp; the remainder carries over, so 60 exp at level 1 leaves
							// 11.
							if (sLevel == zMaxLevel) {
								// level at maximum
								player.sendMessage(ChatColor.RED + "You are at the maximum level.");
							}
							else if (targetExp <= sExp) {
								// enough experience.
								// put
								playerExp.put(player.getUniqueId().toString(), (sExp - targetExp) );
								// set
								pConfig.set("Level", (sLevel + 1) );
								pConfig.set("Upgrades", (sUpgrades + zUpgradesPer) );
								// save
								pConfig.saveConfig();
								player.sendMessage(ChatColor.AQUA + "Leveled up! You have " + ChatColor.GOLD + 
										(sUpgrades + zUpgradesPer) + ChatColor.AQUA + " total upgrades available.");
								
							} else {
								// not enough experience.
								player.sendMessage(ChatColor.RED + "Not enough Exp.");
							}
						}
						// use upgrade //
						else if (args[1].equalsIgnoreCase("health")) {
							// use upgrade //
							if (sUpgrades >= 1) {
								// has enough upgrades to use one
								if (sHealth == zMaxHealth) {
									// stat is at maximum
									player.sendMessage(ChatColor.RED + "Stat at maximum: " + sHealth);
								} else {
									// stat below maximum
									pConfig.set("Upgrades", (sUpgrades - 1) );
									// Health is saved in the file and applied straight away as max
									// health 20 plus the new value.
									pConfig.set("Health", (sHealth + 1) );
									// save
									pConfig.saveConfig();
									player.sendMessage(ChatColor.GRAY + "Applied 1 upgrade to: " + ChatColor.AQUA + "Health");
									// update
									player.setMaxHealth( 20 + (sHealth + 1) );
								}
							} else {
								// does not have enough upgrades to use one
								player.sendMessage(ChatColor.RED + "No upgrades available!");
							}
						}
						else if (args[1].equalsIgnoreCase("medicine")) {
							// use upgrade //
							if (sUpgrades >= 1) {
								// has enough upgrades to use one
								if (sMedicine == zMaxMedicine) {
									// stat is at maximum
									player.sendMessage(ChatColor.RED + "Stat at maximum: " + sMedicine);
								} else {
									// stat below maximum
									pConfig.set("Upgrades", (sUpgrades - 1) );
									pConfig.set("Medicine", (sMedicine + 1) );
									// save
									pConfig.saveConfig();
									player.sendMessage(ChatColor.GRAY + "Applied 1 upgrade to: " + ChatColor.AQUA + "Medicine");
								}
							} else {
								// does not have enough upgrades to use one
								player.sendMessage(ChatColor.RED + "No upgrades available!");
							}
						}
						else if (args[1].equalsIgnoreCase("melee")) {
							// use upgrade //
							if (sUpgrades >= 1) {
								// has enough upgrades to use one
								if (sAttack == zMaxAttack) {
									// stat is at maximum
									player.sendMessage(ChatColor.RED + "Stat at maximum: " + sAttack);
								} else {
									// stat below maximum
									playerAtt.put(player.getUniqueId().toString(), (sAttack + 1));
									pConfig.set("Upgrades", (sUpgrades - 1) );
									// save
									pConfig.saveConfig();
									player.sendMessage(ChatColor.GRAY + "Applied 1 upgrade to: " + ChatColor.AQUA + "Melee");
								}
							} else {
								// does not have enough upgrades to use one
								player.sendMessage(ChatColor.RED + "No upgrades available!");
							}
						}
						else if (args[1].equalsIgnoreCase("defense")) {
							// use upgrade //
							if (sUpgrades >= 1) {
								// has enough upgrades to use one
								if (sDefense == zMaxDefense) {
									// stat is at maximum
									player.sendMessage(ChatColor.RED + "Stat at maximum: " + sDefense);
								} else {
									// stat below maximum
									playerDef.put(player.getUniqueId().toString(), (sDefense + 1));
									pConfig.set("Upgrades", (sUpgrades - 1) );
									// save
									pConfig.saveConfig();
									player.sendMessage(ChatColor.GRAY + "Applied 1 upgrade to: " + ChatColor.AQUA + "Defense");
								}
							} else {
								// does not have enough upgrades to use one
								player.sendMessage(ChatColor.RED + "No upgrades available!");
							}
						}
						else if (args[1].equalsIgnoreCase("ranged")) {
							// use upgrade //
							if (sUpgrades >= 1) {
								// has enough upgrades to use one
								if (sRanged == zMaxRanged) {
									// stat is at maximum
									player.sendMessage(ChatColor.RED + "Stat at maximum: " + sRanged);
								} else {
									// stat below maximum
									playerRan.put(player.getUniqueId().toString(), (sRanged + 1));
									pConfig.set("Upgrades", (sUpgrades - 1) );
									// save
									pConfig.saveConfig();
									player.sendMessage(ChatColor.GRAY + "Applied 1 upgrade to: " + ChatColor.AQUA + "Ranged");
								}
							} else {
								// does not have enough upgrades to use one
								player.sendMessage(ChatColor.RED + "No upgrades available!");
							}
						}
						else if (args[1].equalsIgnoreCase("speed")) {
							// use upgrade //
							if (sUpgrades >= 1) {
								// has enough upgrades to use one
								if (sSpeed == zMaxSpeed) {
									// stat is at maximum
									player.sendMessage(ChatColor.RED + "Stat at maximum: " + sSpeed);
								} else {
									// stat below maximum
									pConfig.set("Upgrades", (sUpgrades - 1) );
									pConfig.set("Speed", (sSpeed + 1) );
									// save
									pConfig.saveConfig();
									player.sendMessage(ChatColor.GRAY + "Applied 1 upgrade to: " + ChatColor.AQUA + "Speed");
									// update
									player.setWalkSpeed( (float) 0.2 + (float)((sSpeed + 1)*0.015) );
									// Reapplies walk speed and the jump tier from the raised Speed
									// value, as onJoin does on the next login.
									if (sSpeed+1 >= 0.40*zMaxSpeed && sSpeed+1 <= 0.75*zMaxSpeed) {
										player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 0), true);
									}
									else if (sSpeed >= 0.75*zMaxSpeed) {
										player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 1), true);
									}
								}
							} else {
								// does not have enough upgrades to use one
								player.sendMessage(ChatColor.RED + "No upgrades available!");
							}
						}
						else {
							// mis-targeted
							player.sendMessage( ChatColor.RED + "I didn't understand.");
							player.sendMessage( ChatColor.GOLD + "For more information, use: " + ChatColor.RESET + "/cstats help");
						}
					}
					else {
						// mis-targeted
						player.sendMessage( ChatColor.RED + "I didn't understand.");
						player.sendMessage( ChatColor.GOLD + "For more information, use: " + ChatColor.RESET + "/cstats help");
					}
				}
				else {
					// mis-targeted
					player.sendMessage( ChatColor.RED + "I didn't understand.");
					player.sendMessage( ChatColor.GOLD + "For more information, use: " + ChatColor.RESET + "/cstats help");
				}
			}
		} else {
			sender.sendMessage("Must be a player to use /" + label);
		}
		// Returning true in every branch tells Bukkit the command was handled, so the plugin's
		// usage text is never shown.
		return true;
	}
}

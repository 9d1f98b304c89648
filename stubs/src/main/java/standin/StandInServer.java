/* Stand-in for the game server, which is not rebuilt here: it does the server's part for the plug-in and no more. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads one plug-in (a jar or a classes folder) with its data folder plugins/NAME/ under the
 * working folder, then turns typed player actions, one a line, into its events and commands.
 */
public class StandInServer implements Server, PluginManager {
	static final String USAGE = "actions: join NAME | quit NAME | exp NAME AMOUNT | NAME /LABEL ARGS | /LABEL ARGS"
			+ " | hit DAMAGER VICTIM DAMAGE | shoot SHOOTER VICTIM DAMAGE | pickup NAME MATERIAL AMOUNT"
			+ " | use NAME | click NAME TARGET | look NAME | stop";
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<String> commands = new ArrayList<String>();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + plain(message));
		}
	};

	/** Creates the plugin.yml's main class and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer(File pluginFile, File workFolder, PrintStream out) throws Exception {
		this.out = out;
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.add(command.toLowerCase());
		}
		// The data folder is handed over only after the constructor returns, so in this stub
		// getDataFolder gives null while the plug-in's constructor runs; in Bukkit the JavaPlugin
		// constructor already has its data folder set up.
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(workFolder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner) {
		// Only public methods are found here, and neither the owner nor the parameter's type is
		// checked; Bukkit also registers the listener class's non-public handler methods, ties
		// them to the owning plug-in, and skips a handler whose single parameter is not an Event.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/** Gives the event to every handler whose parameter type it is an instance of. */
	void call(Object event) throws IllegalAccessException {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					out.println("Could not pass " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + e.getCause());
				}
			}
		}
	}

	/** Reads actions until stop or the end of input, then stops. */
	public void run(BufferedReader in) throws IOException, IllegalAccessException {
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				act(line.trim().split("\\s+"));
			} catch (IllegalArgumentException e) {
				out.println(e.getMessage());
			} catch (ArrayIndexOutOfBoundsException e) {
				out.println(USAGE);
			}
		}
		for (StandInPlayer player : players.values()) {
			call(new PlayerQuitEvent(player));
		}
		players.clear();
		plugin.onDisable();
	}

	void act(String[] words) throws IllegalAccessException {
		String action = words[0];
		if (action.equals("join")) {
			StandInPlayer player = new StandInPlayer(words[1], out);
			players.put(words[1], player);
			call(new PlayerJoinEvent(player));
		} else if (action.equals("quit")) {
			call(new PlayerQuitEvent(player(words[1])));
			players.remove(words[1]);
		} else if (action.equals("exp")) {
			call(new PlayerExpChangeEvent(player(words[1]), Integer.parseInt(words[2])));
		} else if (action.startsWith("/")) {
			command(console, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(player(action), words, 1);
		} else if (action.equals("hit") || action.equals("shoot")) {
			Damageable victim = living(words[2]);
			final Entity attacker = living(words[1]);
			Entity damager = !action.equals("shoot") ? attacker : new Projectile() {
				public EntityType getType() {
					return EntityType.ARROW;
				}

				public Entity getShooter() {
					return attacker;
				}
			};
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, Double.parseDouble(words[3]));
			call(event);
			victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
			out.println(words[2] + " takes " + event.getDamage() + " damage");
		} else if (action.equals("pickup")) {
			final ItemStack stack = new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]));
			StandInPlayer player = player(words[1]);
			call(new PlayerPickupItemEvent(player, new Item() {
				public EntityType getType() {
					return EntityType.DROPPED_ITEM;
				}

				public ItemStack getItemStack() {
					return stack;
				}
			}));
			player.getInventory().setItemInHand(stack);
		} else if (action.equals("use")) {
			call(new PlayerInteractEvent(player(words[1])));
		} else if (action.equals("click")) {
			call(new PlayerInteractEntityEvent(player(words[1]), player(words[2])));
		} else if (action.equals("look")) {
			out.println(player(words[1]).look());
		} else {
			throw new IllegalArgumentException(USAGE);
		}
	}

	/** Sends a command named in plugin.yml to the plug-in's onCommand. */
	void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		if (commands.contains(label.toLowerCase())) {
			plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, at + 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	/** A new zombie for "zombie", else the joined player of that name. */
	Damageable living(String name) {
		return name.equals("zombie") ? new Mob(EntityType.ZOMBIE) : player(name);
	}

	StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return player;
	}

	/** The message without its colour codes, as a console shows it. */
	static String plain(String message) {
		return message.replaceAll("\u00a7.", "");
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("usage: java -jar server.jar PLUGIN_JAR");
			return;
		}
		new StandInServer(new File(args[0]), new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}
}

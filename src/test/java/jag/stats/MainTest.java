package jag.stats;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Each job through the plug-in as the stand-in server loads it from plugin.yml. */
public class MainTest {
	/**
	 * A fresh folder per test keeps player and config files from carrying over from one test to
	 * the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** One server run in the temporary folder: start, the actions, stop; gives what it printed. */
	String play(String... actions) throws Exception {
		// Autoflush with UTF-8, so every line the server or the plug-in prints is in the buffer
		// when it is read back below.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// target/classes is the built plug-in with its plugin.yml; the server puts the data folder
		// at plugins/NAME under the temporary root, which file() mirrors with the name
		// CharacterStats.
		new StandInServer(new File("target/classes"), folder.getRoot(), new PrintStream(out, true, "UTF-8"))
				.run(new BufferedReader(new StringReader(String.join("\n", actions))));
		return out.toString("UTF-8");
	}

	File file(String path) {
		return new File(folder.getRoot(), "plugins/CharacterStats/" + path);
	}

	File playerFile(String name) {
		return file("players/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)) + ".yml");
	}

	String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), UTF_8);
	}

	/** Makes NAME a returning player with these stats; the others read as 0. */
	void returning(String name, String stats) throws Exception {
		playerFile(name).getParentFile().mkdirs();
		// Returning: true makes the join count as a return; any stat key left out is absent, and
		// getInt reads an absent key as 0.
		Files.write(playerFile(name).toPath(), ("Returning: true\n" + stats).getBytes(UTF_8));
	}

	static void assertHas(String text, String... parts) {
		for (String part : parts) {
			assertTrue("no «" + part + "» in:\n" + text, text.contains(part));
		}
	}

	@Test
	public void firstStartWritesDefaultsAndLaterStartReadsConfigAsItStands() throws Exception {
		// With no actions the run only enables and disables the plug-in, which is enough for it to
		// write the defaults.
		play();
		String config = read(file("config.yml"));
		assertEquals("MaxLevel: 60\nExpPerOrb: 3\nExpScale: 7\nUpgradesPerLevel: 1\nMaxAttack: 20\nMaxDefense: 20\n"
				+ "MaxRanged: 20\nMaxSpeed: 20\nMaxHealth: 20\nMaxMedicine: 20\nMedKit: NETHER_BRICK_ITEM\n", config);
		// Lowering MaxLevel on disk and then seeing L: 1/5 shows that the next start reads the
		// edited file rather than rewriting the defaults.
		Files.write(file("config.yml").toPath(), config.replace("MaxLevel: 60", "MaxLevel: 5").getBytes(UTF_8));
		assertHas(play("join Ann", "Ann /cstats"), "L: 1/5");
	}

	@Test
	public void newPlayerIsWelcomedAndReturningPlayerGetsHealthAndSpeedBack() throws Exception {
		assertHas(play("join Ann"), "[Ann] Welcome to Character Stats. Use /cstats help for more information.");
		assertEquals("Returning: true\nLevel: 1\nExp: 0\nUpgrades: 0\nHealth: 0\nMedicine: 0\nAttack: 0\nDefense: 0\n"
				+ "Ranged: 0\nSpeed: 0\n", read(playerFile("Ann")));
		assertHas(play("join Ann", "look Ann"), "[Ann] Welcome back! Current level: 1",
				"Ann: health 20.0/20.0, walk speed 0.2, effects [], hand 1 AIR");
		returning("Bob", "Level: 3\nHealth: 2\nSpeed: 7\n");
		returning("Cy", "Speed: 15\n");
		returning("Dee", "Speed: 16\n");
		// Health 2 lifts Bob's maximum to 22 while his health stays at 20; walk speed is 0.2 plus
		// 0.015 per Speed point, computed in the same float way the output prints it, and JUMP
		// appears at Speed 15 with amplifier 0 and rises to 1 at 16.
		assertHas(play("join Bob", "join Cy", "join Dee", "look Bob", "look Cy", "look Dee"),
				"[Bob] Welcome back! Current level: 3",
				"Bob: health 20.0/22.0, walk speed " + (0.2f + (float) (7 * 0.015)) + ", effects []",
				"Cy: health 20.0/20.0, walk speed " + (0.2f + (float) (15 * 0.015)) + ", effects [JUMP 0]",
				"Dee: health 20.0/20.0, walk speed " + (0.2f + (float) (16 * 0.015)) + ", effects [JUMP 1]");
	}

	@Test
	public void expOrbAddsAmountTimesExpPerOrbAndStatsPageShowsIt() throws Exception {
		// exp 20 times ExpPerOrb 3 gives the 60 shown as current experience.
		assertHas(play("join Ann", "exp Ann 20", "Ann /cstats"), "[Ann] [ Ann ] ----------------- L: 1/60",
				"[Ann] 49 :: Experience to Next Level", "[Ann] 60 :: Current Experience",
				"[Ann] You have 0 upgrades available.", "[Ann] [0/20] Melee", "[Ann] [0/20] Speed");
	}

	@Test
	public void quitWritesExpAndTheUpgradedCombatStats() throws Exception {
		returning("Ann", "Level: 1\nUpgrades: 3\n");
		assertHas(play("join Ann", "exp Ann 5", "Ann /cstats add melee", "Ann /cstats add defense",
				"Ann /cstats add ranged", "quit Ann"), "[Ann] Applied 1 upgrade to: Melee");
		// 5 times 3 gives Exp 15, and the three upgrades went one each to Attack, Defense and
		// Ranged.
		assertHas(read(playerFile("Ann")), "Exp: 15", "Upgrades: 0", "Attack: 1", "Defense: 1", "Ranged: 1");
	}

	@Test
	public void meleeRangedAndDefenseChangeTheDamage() throws Exception {
		returning("Ann", "Attack: 10\nRanged: 4\nDefense: 10\n");
		// A melee hit of 4 with Attack 10 becomes 9, a shot of 4 with Ranged 4 becomes 7, and 10
		// against Defense 10 becomes 6, leaving Ann at 20 - 6 = 14.
		assertHas(play("join Ann", "hit Ann zombie 4", "shoot Ann zombie 4", "hit zombie Ann 10", "look Ann"),
				"zombie takes 9.0 damage", "zombie takes 7.0 damage", "Ann takes 6.0 damage", "Ann: health 14.0/20.0");
	}

	@Test
	public void pickedUpMedKitIsRenamedAndOtherItemsAreNot() throws Exception {
		assertHas(play("join Ann", "pickup Ann STONE 1", "look Ann", "pickup Ann NETHER_BRICK_ITEM 2", "look Ann"),
				"hand 1 STONE\n", "hand 2 NETHER_BRICK_ITEM Med-Kit\n");
	}

	@Test
	public void medKitOnAnotherPlayerHealsFivePlusMedicine() throws Exception {
		// Bob at full health refuses the kit without using it up; after 8 damage he is at 12, one
		// kit heals 5 plus Medicine 0 to reach 17, and the next one caps at 20 as a full heal, so
		// two of Ann's three kits are gone.
		assertHas(play("join Ann", "join Bob", "pickup Ann NETHER_BRICK_ITEM 3", "click Ann Bob", "hit zombie Bob 8",
				"click Ann Bob", "look Bob", "click Ann Bob", "look Bob", "look Ann"),
				"[Ann] They don't need that.", "[Ann] Healed Bob.\n[Bob] Healed by Ann.", "Bob: health 17.0/20.0",
				"[Ann] Fully healed Bob.\n[Bob] Fully healed by Ann.", "Bob: health 20.0/20.0",
				"Ann: health 20.0/20.0, walk speed 0.2, effects [], hand 1 NETHER_BRICK_ITEM");
	}

	@Test
	public void medKitOnSelfNeedsMedicine() throws Exception {
		returning("Ann", "Medicine: 1\n");
		// Ann has Medicine 1: at 10 health one kit brings her to 10 + 5 + 1 = 16; after 1 more
		// damage she is at 15, and the next kit fills her to 20 using the last of her two kits, so
		// her hand shows AIR.
		assertHas(play("join Ann", "join Bob", "pickup Bob NETHER_BRICK_ITEM 1", "use Bob",
				"pickup Ann NETHER_BRICK_ITEM 2", "use Ann", "hit zombie Ann 10", "use Ann", "look Ann",
				"hit zombie Ann 1", "use Ann", "look Ann"),
				"[Bob] You do not have the Medicine skill.", "[Ann] You don't need that.",
				"[Ann] Healed Yourself.", "Ann: health 16.0/20.0, walk speed 0.2, effects [], hand 1 NETHER_BRICK_ITEM",
				"[Ann] Fully Healed.", "Ann: health 20.0/20.0, walk speed 0.2, effects [], hand 1 AIR");
	}

	@Test
	public void cstatsHelpUnknownArgumentsAndConsole() throws Exception {
		String out = play("join Ann", "Ann /cstats help", "Ann /cstats what", "Ann /cstats add what", "/cstats");
		assertHas(out, "[Ann] [ CHARACTER STATS ]", "[Ann] /cstats add level - Trade in experience & level up.",
				"[console] Must be a player to use /cstats");
		// Splitting yields one piece more than there are occurrences, since output follows each
		// one; the two occurrences come from "what" and "add what".
		assertEquals(2, out.split("I didn't understand").length - 1);
	}

	@Test
	public void resetZeroesStatsAndEffectsAndSurvivesQuit() throws Exception {
		returning("Ann", "Level: 4\nExp: 30\nUpgrades: 2\nHealth: 3\nSpeed: 15\nAttack: 5\n");
		// effects [] means no effect with a duration above zero is left, since look lists only
		// those.
		assertHas(play("join Ann", "Ann /cstats reset", "look Ann", "quit Ann"), "[Ann] Your stats have been reset.",
				"Ann: health 20.0/20.0, walk speed 0.2, effects []");
		assertHas(read(playerFile("Ann")), "Level: 1", "Exp: 0", "Upgrades: 0", "Health: 0", "Speed: 0", "Attack: 0");
	}

	@Test
	public void addLevelCostsExpScaleTimesFloorOfL7RootL() throws Exception {
		returning("Ann", "Level: 2\nExp: 140\n");
		returning("Bob", "Level: 60\nExp: 99999\n");
		// At level 2 a level costs 133, so 140 Exp buys one with 7 left over and the second try
		// fails; Bob already stands at MaxLevel 60.
		assertHas(play("join Ann", "join Bob", "Ann /cstats", "Ann /cstats add level", "Ann /cstats add level",
				"Bob /cstats add level"), "[Ann] 133 :: Experience to Next Level",
				"[Ann] Leveled up! You have 1 total upgrades available.", "[Ann] Not enough Exp.",
				"[Bob] You are at the maximum level.");
		assertHas(read(playerFile("Ann")), "Level: 3", "Upgrades: 1");
	}

	@Test
	public void addStatSpendsAnUpgradeUpToTheStatsMaximum() throws Exception {
		returning("Ann", "Upgrades: 2\nHealth: 20\nSpeed: 14\n");
		returning("Bob", "Upgrades: 0\n");
		// The refused health upgrade spends nothing, so both upgrades go to Speed, taking it from
		// 14 to 15 to 16; this is why Upgrades ends at 0 with Speed 16.
		assertHas(play("join Ann", "join Bob", "Ann /cstats add health", "Ann /cstats add speed", "look Ann",
				"Ann /cstats add speed", "look Ann", "Bob /cstats add medicine"), "[Ann] Stat at maximum: 20",
				"walk speed " + (0.2f + (float) (15 * 0.015)) + ", effects [JUMP 0]",
				"walk speed " + (0.2f + (float) (16 * 0.015)) + ", effects [JUMP 1]", "[Bob] No upgrades available!");
		assertHas(read(playerFile("Ann")), "Upgrades: 0", "Speed: 16");
	}
}

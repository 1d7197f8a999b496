/*
 * Drives the Apply plugin end to end through the stub server: each test feeds console lines to
 * Server.main, which loads the compiled plugin from target/classes and runs them, then checks the
 * captured output text and the players left on the server. A line starting with @name is sent as
 * that player, and the stub's op, sign and click lines stand in for promoting a player, signing
 * the held book and interacting. Tests share the config file on disk, so fresh deletes it before
 * each one, while a second run within one test reads what the first run saved.
 */
package me.ralretra.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class ApplyTest {
	/**
	 * The stub server builds this path as plugins/<name>/config.yml from plugin.yml, so these
	 * tests assume the plugin is named Apply.
	 */
	static final File CONFIG = new File("plugins/Apply/config.yml");

	@Before
	public void fresh() {
		// Each test then starts from the plugin's default ranks; delete just returns false when
		// the file is already absent.
		CONFIG.delete();
	}

	/**
	 * Joins the lines with newlines as standard input and captures standard output while the
	 * server runs, until input ends or a stop line, then restores the console.
	 */
	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Each call builds a new Server and sets Bukkit.server, so a later Bukkit.getServer in the
		// same test sees the players of the last run.
		Server.main(new String[] { "target/classes" });
		System.setOut(console);
		// Strips colour codes, a section sign plus one character, so "§cNo" compares as "No".
		return out.toString("UTF-8").replaceAll("§.", "");
	}

	@Test
	public void enableWritesDefaultRanks() throws Exception {
		String out = run("stop");
		// The saved YAML writes the default ranks as a bracketed list wrapped across lines.
		assertTrue(out.startsWith("[Apply was enabled!]") && out.endsWith("[Apply was disabled!]\n"));
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath()))
				.contains("Developer,\n  Mod, Moderator]"));
	}

	@Test
	public void appaddKeepsRankAcrossRestart() throws Exception {
		// Covers a success, a duplicate, a missing argument that yields the usage line, and non-op
		// bob being refused.
		assertTrue(run("appadd Chef", "appadd Chef", "appadd", "@bob appadd X").contains(
				"added to the list.\nThis group already exists!\n/appadd RANK\n[bob] You don't have permission"));
		// This second run loads the config the first one saved, so Chef is still listed.
		assertTrue(run("applist").contains("* Chef"));
	}

	@Test
	public void appdelRemovesRank() throws Exception {
		// Mod is gone after the first delete, yet Moderator stays listed.
		String out = run("appdel Mod", "appdel Mod", "applist");
		assertTrue(out.contains("removed from the list.\nThe group Mod didn't exist!"));
		assertTrue(out.contains("* Developer\n* Moderator\n"));
	}

	@Test
	public void applistListsRanks() throws Exception {
		assertTrue(run("applist").contains("Groups list:\n* Head-Admin\n* Admin\n"));
	}

	@Test
	public void applyGivesBook() throws Exception {
		// The console is refused as a non-player; bob then tries no rank, too many words and an
		// unknown rank, and the lowercase builder is accepted as Builder.
		assertTrue(run("apply Builder", "@bob apply", "@bob apply a b c", "@bob apply Chef", "@bob apply builder")
				.contains("Only players are allowed to run this command!\n[bob] Please choose a rank!\n[bob] /apply RANK\n"
						+ "[bob] A rank's name cant be this long\n[bob] /apply RANK\n[bob] Unavailable rank!\n"
						+ "[bob] Apply for: Builder\n"));
		// The book sits in slot 0, which the stub's getItemInHand reads.
		assertEquals(Material.BOOK_AND_QUILL,
				Bukkit.getServer().getOnlinePlayers().iterator().next().getItemInHand().getType());
	}

	@Test
	public void leftClickSubmitsOnce() throws Exception {
		// Checks the messages after right, physical and signed-book clicks, and that one
		// submission reaches the opped alice.
		String out = run("@bob apply builder", "op alice", "@bob click RIGHT_CLICK_AIR", "@bob click PHYSICAL",
				"@bob sign", "@bob click LEFT_CLICK_AIR", "@bob click LEFT_CLICK_AIR", "@bob apply mod",
				"@bob click LEFT_CLICK_AIR", "@alice apps");
		assertTrue(out.contains("hand.\n[bob] I told you not to sign it!\n[bob] The app was submitted!\n"
				+ "[alice] bob Has just applied.\n"));
		// bob's later apply mod and left click are refused because he already applied.
		assertTrue(out.contains("hand.\n[bob] You already applied!\n"));
		assertTrue(out.contains("Builder, by bob\n["));
		// After submission slot 0 is empty, which the stub reports as AIR.
		assertEquals(Material.AIR, Bukkit.getServer().getOnlinePlayers().iterator().next().getItemInHand().getType());
		String apply = "";
		// Ten players p0 to p9 each apply and submit in one run, and the last one is told there is
		// no room.
		for (int i = 0; i < 10; i++)
			apply += "@p" + i + " apply mod\n@p" + i + " click LEFT_CLICK_AIR\n";
		assertTrue(run(apply).contains("[p9] No room"));
	}

	@Test
	public void appsShowsApplicationsToOps() throws Exception {
		// Listing lines come from the stub Inventory's toString, one item per line as type,
		// display name and author; bob is refused and the console is told only players can check.
		assertTrue(run("op alice", "@bob apply builder", "@bob click LEFT_CLICK_AIR", "@carl apply mod",
				"@carl click LEFT_CLICK_AIR", "@alice apps", "@bob apps", "apps").contains(
				"Builder, by bob\nWRITTEN_BOOK Apply for: Mod, by carl\n"
						+ "[bob] You are not allowed to use this command!\nOnly players can check apps!\n"));
	}

	@Test
	public void appsClearEmpties() throws Exception {
		String out = run("op alice", "@alice apply mod", "@alice click LEFT_CLICK_AIR", "@alice apps clear",
				"@alice apps", "@alice apply mod", "@alice click LEFT_CLICK_AIR", "@alice apps");
		// The title line followed directly by her next apply message shows the listing was empty
		// after clear.
		assertTrue(out.contains("cleared!\n[alice]     Recent staff applications\n[alice] Apply"));
		assertTrue(out.contains("Mod, by alice\n["));
	}
}

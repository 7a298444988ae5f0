package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in as the stand-in server loads it, driven by console lines. */
class MilitaryDefenceTest {
	/**
	 * A new temporary folder for each test, so the config.yml one test writes is never read by
	 * another.
	 */
	@TempDir
	File plugins;
	/**
	 * Collects the log, every message a player receives (printed as "NAME < text") and every
	 * teleport (printed as "NAME -> world x y z").
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Main console;
	private MilitaryDefence md;

	@BeforeEach
	void load() throws Exception {
		// The server sets itself into Bukkit, so the plug-in's static Bukkit calls reach it. UTF-8
		// keeps umlauts such as the ö in "getötet" matchable.
		server = new Server(plugins, new PrintStream(out, true, StandardCharsets.UTF_8));
		// Reads plugin.yml, creates its main class and enables it. Enabling is what writes the
		// config, and the cast expects that class to be MilitaryDefence.
		md = (MilitaryDefence) server.loadPlugin();
		console = new Main(server);
	}

	/** Types the console lines; gives what they printed. */
	private String run(String... lines) {
		// Clearing first makes the "!contains" checks see only the output of these lines, not of
		// earlier calls.
		out.reset();
		for (String line : lines) {
			console.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * One server tick per count. The countdown tests treat 20 ticks as one second: ticks(20) after
	 * the second join brings the 60-second message.
	 */
	private String ticks(int count) {
		out.reset();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private String config() throws IOException {
		return Files.readString(new File(plugins, "MilitaryDefence/config.yml").toPath());
	}

	/** Sets the lobby and Map1's points, then logs in ("NAME [PERMISSION…]") and joins each player and runs the countdown out. */
	private void round(String... logins) {
		// Each "move" puts Admin at a place, and the set command that follows saves it as that
		// point. The reload is needed before the points are used, as
		// spawnPointsAreSavedAndUsedAfterReload shows.
		run("login Admin MilitaryDefence.set MilitaryDefence.reload", "Admin move lobby 1 2 3", "Admin /md setlobby",
				"Admin move red 4 5 6", "Admin /md setred1", "Admin move blue 7 8 9", "Admin /md setblue1",
				"Admin move spec 1 1 1", "Admin /md setspec1", "Admin /md reload");
		for (String login : logins) {
			// A login may carry permissions after the name, so the command uses only the first
			// word.
			run("login " + login, login.split(" ")[0] + " /md join");
		}
		// 61 × 20 = 1220 ticks cover the announcements from 60 down to 0, so the round has started
		// when this returns.
		ticks(61 * 20);
	}

	@Test
	void loadWritesTheConfigAndStopResetsTheArena() throws IOException {
		// The title default is read from the file itself, where the § colour codes still stand;
		// print strips them only from output.
		for (String key : List.of("Lobby:", "Red3:", "Blue2:", "Spec1:", "Tittle: '§f[§3ExampleSystem§f] '")) {
			assertTrue(config().contains(key), key);
		}
		run("login Alice", "Alice /md join");
		// Stopping disables the plug-in, and disabling sends each team member /spawn, which the
		// server logs as an issued command.
		assertTrue(run("stop").contains("Alice issued server command: /spawn"));
		assertTrue(md.red.isEmpty());
	}

	@Test
	void infoHelpAndUnknownCommands() {
		run("login Alice", "login Admin MilitaryDefence.set MilitaryDefence.other");
		assertTrue(run("Alice /md").contains("Alice < [ExampleSystem] Military Defence v1.0 by exampledev"));
		String alice = run("Alice /md help");
		String admin = run("Admin /md help");
		// Help depends on permissions: Alice has none, so the admin lines and the join-another
		// form are left out.
		assertTrue(alice.contains("/md leave") && !alice.contains("/md setlobby") && !alice.contains("/md join <player>"));
		assertTrue(admin.contains("Admin < [ExampleSystem] /md setspec3") && admin.contains("/md join <player>"));
		assertTrue(run("Alice /md foo").contains("Alice < [ExampleSystem] Command nicht gefunden!"));
		// A line with no player name is sent by the console, which the plug-in refuses as not
		// being a player.
		assertTrue(run("md help").contains("[ExampleSystem] Du bist kein Spieler!"));
	}

	@Test
	void titleIsSavedAndUsedAtOnce() throws IOException {
		run("login Admin MilitaryDefence.tittle", "login Bob");
		// The new title is in force at once, with no reload, for the next message to Bob.
		assertTrue(run("Admin /md tittle [MD]").contains("Admin < Der Tittle ist nun: \nAdmin < [MD]\n"));
		assertTrue(run("Bob /md").contains("Bob < [MD]Military Defence"));
		assertTrue(config().contains("Tittle: '[MD]'"));
		// The prefix is now "[MD]" with no space, because the title was set without one.
		assertTrue(run("Admin /md tittle").contains("Admin < [MD]Gebe /md tittle <tittle>  ein!"));
		assertTrue(run("Bob /md tittle X").contains("Bob < [MD]Du hast dazu keine Rechte!"));
	}

	@Test
	void spawnPointsAreSavedAndUsedAfterReload() throws IOException {
		// The move arguments are world, x, y, z, yaw and pitch. Yaw and pitch appear only in the
		// saved config.
		run("login Admin MilitaryDefence.set MilitaryDefence.reload", "Admin move arena 1.5 70 -2 90 10");
		assertTrue(run("Admin /md setblue1").contains("Admin < [ExampleSystem] Spawnpunkt für Team Blue gesetzt!"));
		run("Admin /md setlobby", "Admin /md reload", "login Bob");
		// Location.toString prints doubles, so 70 shows as 70.0, and it leaves yaw and pitch out.
		assertTrue(run("Bob /md join").contains("Bob -> arena 1.5 70.0 -2.0"));
		assertTrue(config().contains("Blue1:\n  World: arena\n  X: 1.5\n  Y: 70.0\n  Z: -2.0\n  Yaw: 90.0\n  Pitch: 10.0"));
		assertTrue(run("Bob /md setspec2").contains("Bob < [ExampleSystem] Du hast dazu keine Rechte!"));
	}

	@Test
	void reloadResetsTheArenaAndRegistersTheListenersOnce() {
		run("login Admin MilitaryDefence.reload", "login Alice", "login Bob", "Alice /md join");
		// Reloading with Alice in a team sends her /spawn and empties the red list.
		String reload = run("Admin /md reload");
		assertTrue(reload.contains("Admin < Reloaded!") && reload.contains("Alice issued server command: /spawn"));
		assertTrue(md.red.isEmpty());
		run("Alice /md join", "Bob /md join");
		String chat = run("Alice chat hi");
		// If reload registered the listeners again, the chat line would print twice, and the first
		// and last index would differ.
		assertEquals(chat.indexOf("Alice < [Alice] hi"), chat.lastIndexOf("Alice < [Alice] hi"));
		assertTrue(run("Alice /md reload").contains("Alice < [ExampleSystem] Du hast dazu keine Rechte!"));
	}

	@Test
	void joinAlternatesTheTeamsAndStartsTheCountdown() {
		// No players log in here; this only sets the points and runs the clock out, so later joins
		// start from an open lobby.
		round();
		String first = run("login Alice", "Alice /md join");
		assertTrue(first.contains("Alice -> lobby 1.0 2.0 3.0") && first.contains("Alice < [ExampleSystem] 3. Map3"));
		run("login Bob", "Bob /md join", "login Cid", "Cid /md join");
		// Joins alternate starting with red: first Alice to red, then Bob to blue, then Cid to
		// red.
		assertEquals(List.of("Alice", "Cid"), md.red);
		assertEquals(List.of("Bob"), md.blue);
		assertTrue(ticks(20).contains("Cid < [ExampleSystem] Das Spiel beginnt in 60 Sekunden!"));
		String again = run("Alice /md join");
		// A second join is refused before any teleport to the lobby.
		assertTrue(again.contains("Du bist bereits in einen Team!") && !again.contains("Alice ->"));
	}

	@Test
	void fullTeamsAndARunningRoundRefuseJoins() {
		// Twelve joins leave no room, so the thirteenth is refused.
		for (int i = 0; i < 12; i++) {
			run("login P" + i, "P" + i + " /md join");
		}
		String full = run("login P12", "P12 /md join");
		assertTrue(full.contains("P12 < [ExampleSystem] Die Teams sind voll"));
		assertFalse(full.contains("P12 ->") || full.contains("Lobby"));
		// Once the round has started, a join is refused with a different message.
		ticks(61 * 20);
		String late = run("P12 /md join");
		assertTrue(late.contains("P12 < [ExampleSystem] Die Arena ist schon voll!") && !late.contains("P12 ->"));
	}

	@Test
	void joinAnotherPlayer() {
		run("login Admin MilitaryDefence.other", "login Bob", "login Cid");
		assertTrue(run("Admin /md join Bob").contains("Bob < [ExampleSystem] Du bist nun in der Lobby"));
		assertEquals(List.of("Bob"), md.red);
		assertTrue(run("Admin /md join Nobody").contains("Admin < [ExampleSystem] Spieler nicht online"));
		assertTrue(run("Bob /md join Cid").contains("Bob < [ExampleSystem] Du hast dazu keine Rechte!"));
		// Bob lacks MilitaryDefence.other, so Cid is not placed and blue stays empty.
		assertTrue(md.blue.isEmpty());
	}

	@Test
	void voteCountsOnceAPlayerInATeamWhileTheLobbyIsOpen() {
		run("login Alice", "login Bob", "Alice /md join");
		assertTrue(run("Alice /md vote").contains("Alice < [ExampleSystem] Gebe /vote 1|2|3 ein"));
		assertTrue(run("Bob /md vote 2").contains("Bob < [ExampleSystem] Du bist in keinem Team"));
		assertTrue(run("Alice /md vote 2").contains("Alice < [ExampleSystem] Du hast gevoted!"));
		assertTrue(run("Alice /md vote 3").contains("Alice < [ExampleSystem] Du hast schon gevoted!"));
		// Only Alice's first vote counts, so the counters are 0, 1 and 0.
		assertEquals(List.of(0, 1, 0), List.of(md.votes1, md.votes2, md.votes3));
		run("Bob /md join");
		ticks(61 * 20);
		assertTrue(run("Bob /md vote 1").contains("Bob < [ExampleSystem] Es findet kein Voting statt"));
	}

	@Test
	void startCutsARunningCountdownToFiveSeconds() {
		run("login Admin MilitaryDefence.start", "login Alice", "login Bob");
		assertTrue(run("Admin /md start").contains("Admin < [ExampleSystem] Es sind nicht genug Spieler da"));
		run("Alice /md join", "Bob /md join");
		ticks(20);
		// The start runs while the countdown is going, since the two joins and one second passed
		// start it.
		run("Admin /md start");
		assertTrue(ticks(20).contains("Alice < [ExampleSystem] Das Spiel beginnt in 5 Sekunden!"));
		assertTrue(ticks(5 * 20).contains("Bob < [ExampleSystem] Das Spiel beginnt!"));
		// After the game has begun there is no countdown left to cut.
		assertTrue(run("Admin /md start").contains("Admin < [ExampleSystem] Es ist kein Spiel in der Vorbereitung!"));
		assertTrue(run("Alice /md start").contains("Alice < [ExampleSystem] Dazu hast du nicht die Rechte!"));
	}

	@Test
	void countdownAnnouncesSixtyThirtyAndTheLastTenSeconds() {
		run("login Alice", "login Bob", "Alice /md join", "Bob /md join");
		// Matching only Bob's copy counts each announcement once, although both players receive
		// it.
		Matcher said = Pattern.compile("Bob < \\[ExampleSystem\\] Das Spiel beginnt in (\\d+) Sekunden!").matcher(ticks(61 * 20));
		List<String> seconds = new ArrayList<>();
		while (said.find()) {
			seconds.add(said.group(1));
		}
		// Thirteen announcements: 60, 30, then each second from 10 to 0.
		assertEquals(List.of("60", "30", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"), seconds);
	}

	@Test
	void roundStartGivesTheKitsAndSendsTheTeamsToTheirPoints() {
		round("Alice", "Bob", "Cid");
		// The voter list is emptied at the start, and Map1 is chosen with no votes cast.
		assertTrue(md.votermd.isEmpty() && "Map1".equals(md.map));
		String show = run("Alice show", "Bob show");
		assertTrue(show.contains("Alice: health 20.0, food 20, ADVENTURE at red 4.0 5.0 6.0"));
		assertTrue(show.contains("Bob: health 20.0, food 20, ADVENTURE at blue 7.0 8.0 9.0"));
		// Red's leather armour is dyed RED and carries protection level 2.
		assertTrue(show.contains("Alice: armour [ItemStack{LEATHER_HELMET x 1, Helm {PROTECTION_ENVIRONMENTAL=2} RED}"));
		assertTrue(show.contains("Bob: slots {0=ItemStack{IRON_SWORD x 1, Schwert"));
		assertTrue(show.contains("1=ItemStack{BOW x 1, Bogen") && show.contains("2=ItemStack{ARROW x 1, Pfeil"));
		assertTrue(show.contains("8=ItemStack{PUMPKIN_PIE x 64, Essen"));
	}

	@Test
	void mapWithMostVotesIsChosenAndTiesGoToTheLowerNumber() {
		run("login Admin MilitaryDefence.clear");
		// Worked ties: (2,2,1) ties maps 1 and 2 and gives Map1; (0,2,2) gives Map2; (1,1,3) gives
		// Map3; no votes give Map1.
		assertEquals("Map1", roundWithVotes(2, 2, 1));
		assertEquals("Map2", roundWithVotes(0, 2, 2));
		assertEquals("Map3", roundWithVotes(1, 1, 3));
		assertEquals("Map1", roundWithVotes(0, 0, 0));
	}

	private String roundWithVotes(int... votes) {
		// Clearing drops the previous call's teams and votes. Red and Blue fill both teams without
		// voting, so only the V players' votes count.
		run("Admin /md clear", "login Red", "Red /md join", "login Blue", "Blue /md join");
		int voter = 0;
		for (int map = 1; map <= 3; map++) {
			// The voter number keeps counting across maps, so names never repeat. For (2,2,1), V0
			// and V1 vote 1, V2 and V3 vote 2, and V4 votes 3.
			for (int i = 0; i < votes[map - 1]; i++, voter++) {
				run("login V" + voter, "V" + voter + " /md join", "V" + voter + " /md vote " + map);
			}
		}
		ticks(61 * 20);
		return md.map;
	}

	@Test
	void teamChatGoesToTheTeamAndTheSpectatorsAndAtGoesPublic() {
		run("login Alice", "login Bob", "login Cid", "login Pub", "Alice /md join", "Bob /md join", "Cid /md join");
		// Alice and Cid are red, Bob is blue, and Pub never joins.
		String red = run("Alice chat attack");
		assertTrue(red.contains("Cid < [Alice] attack") && !red.contains("Bob <") && !red.contains("Pub <"));
		// The @all prefix sends the line to public chat with the @ signs removed: "@all @here"
		// arrives as "all here".
		assertTrue(run("Bob chat @all @here").contains("Pub < <Bob> all here"));
		ticks(61 * 20);
		run("login Sam MilitaryDefence.spectator", "Sam /md spectator");
		assertTrue(run("Bob chat hold").contains("Sam < [Bob] hold"));
		String spec = run("Sam chat hello");
		// Spectator chat goes to both teams with a "Spectator" prefix, but not to players outside
		// the game.
		assertTrue(spec.contains("Alice < Spectator [Sam] hello") && spec.contains("Bob < Spectator [Sam] hello"));
		assertFalse(spec.contains("Pub <"));
	}

	@Test
	void killsRespawnUntilTheGoldBlockIsReached() {
		// Alice and Cid are red; Bob and Dan are blue.
		round("Alice", "Bob", "Cid", "Dan");
		run("Alice hit Bob 5");
		assertTrue(run("Bob show").contains("Bob: health 15.0"));
		String kill = run("Alice hit Bob 20");
		// A lethal hit sends Bob back to blue's point with full health and announces the kill.
		assertTrue(kill.contains("Bob -> blue 7.0 8.0 9.0") && kill.contains("Cid < [ExampleSystem] Bob wurde getötet!"));
		assertTrue(run("Bob show").contains("Bob: health 20.0"));
		run("Alice click GOLD_BLOCK");
		String red = run("Bob hit Cid 20");
		// Red lives are shared: the first red death leaves 9.
		assertTrue(red.contains("Cid -> red 4.0 5.0 6.0") && red.contains("Alice < [ExampleSystem] Ihr habt noch 9 Leben"));
		// Red has reached the gold block, so Cid respawns with the OP sword.
		assertTrue(run("Cid show").contains("0=ItemStack{DIAMOND_SWORD x 1, OP-Schwert"));
		// After the gold block, a blue death makes the player a spectator instead of respawning.
		assertTrue(run("Alice hit Dan 20").contains("Dan < [ExampleSystem] Du bist nun ein Spectator!"));
		assertEquals(List.of("Bob"), md.blue);
		assertEquals(List.of("Dan"), md.spec);
	}

	@Test
	void sharedRedLivesRunOutAndTheDefendersWin() {
		round("Alice", "Bob", "Cid");
		for (int i = 0; i < 9; i++) {
			// i from 0 to 8 kills Alice five times and Cid four times: nine red deaths, and both
			// still respawn.
			run("Bob hit " + (i % 2 == 0 ? "Alice" : "Cid") + " 20");
		}
		assertEquals(List.of("Alice", "Cid"), md.red);
		// The tenth red death makes the victim a spectator.
		assertTrue(run("Bob hit Alice 20").contains("Alice < [ExampleSystem] Du bist nun ein Specator!"));
		assertEquals(List.of("Cid"), md.red);
		String end = run("Bob hit Cid 20");
		assertTrue(end.contains("Bob < [MilitaryDefence] Die Verteidiger haben gewonnen!!!"));
		// Only the winning side gets the 50-coin command: Bob does, Cid does not.
		assertTrue(end.contains("Bob issued server command: /minecoinsystem add Bob 50") && !end.contains("add Cid"));
		assertTrue(md.blue.isEmpty() && md.spec.isEmpty());
		String show = run("Alice show", "Bob show");
		// After the end, players are back in SURVIVAL with no effects and no hidden players.
		assertTrue(show.contains("Alice: health 20.0, food 20, SURVIVAL") && show.contains("Bob: effects [], can't see []"));
	}

	@Test
	void lastDefenderOutMeansTheAttackersWin() {
		round("Alice", "Bob", "Cid");
		// With the gold block reached, Bob's death is final, and he is the only defender.
		run("Alice click GOLD_BLOCK");
		String end = run("Alice hit Bob 20");
		assertTrue(end.contains("Cid < [MilitaryDefence] Die Angreifer haben gewonnen!!!") && !end.contains("Verteidiger"));
		assertTrue(end.contains("Alice issued server command: /minecoinsystem add Alice 50"));
		assertTrue(end.contains("Cid issued server command: /minecoinsystem add Cid 50") && !end.contains("add Bob"));
		assertTrue(end.contains("Bob issued server command: /spawn") && end.contains("Alice issued server command: /items"));
		// The lists are emptied and the lobby opens again for the next round.
		assertTrue(md.red.isEmpty() && md.spec.isEmpty() && md.lobbyOpen);
	}

	@Test
	void noFriendlyFire() {
		round("Alice", "Bob", "Cid", "Dan");
		run("login Sam MilitaryDefence.spectator", "Sam /md spectator");
		// The hits between teammates (Alice–Cid, Bob–Dan) and those involving Sam are blocked.
		// Only Bob on Alice (20−4=16) and Cid on Dan (20−2=18) land.
		run("Alice hit Cid 3", "Bob shoot Dan 3", "Sam hit Bob 3", "Alice shoot Sam 3", "Bob shoot Alice 4", "Cid hit Dan 2");
		String show = run("Alice show", "Bob show", "Cid show", "Dan show", "Sam show");
		assertTrue(show.contains("Alice: health 16.0") && show.contains("Dan: health 18.0"));
		assertTrue(show.contains("Bob: health 20.0") && show.contains("Cid: health 20.0") && show.contains("Sam: health 20.0"));
		out.reset();
		// An arrow whose shooter is not a player hits Alice. The check is that no handler failure
		// is reported.
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new Arrow(new Entity() {}), server.getPlayer("Alice"), 2));
		assertFalse(out.toString(StandardCharsets.UTF_8).contains("Could not pass event"));
	}

	@Test
	void teamPlayersAndSpectatorsCannotDropOrBreak() {
		round("Alice", "Bob");
		run("login Sam MilitaryDefence.spectator", "Sam /md spectator", "login Pub");
		run("Alice drop", "Sam drop", "Alice click WALL_SIGN x", "Alice break", "Pub click WALL_SIGN x", "Pub break");
		String show = run("Alice show", "Sam show", "Pub show");
		// The dropped sword and the sign are still there. Pub is outside the game, so his break
		// turns the sign to AIR.
		assertTrue(show.contains("Alice: slots {0=ItemStack{IRON_SWORD") && show.contains("Alice: looks at WALL_SIGN"));
		assertTrue(show.contains("Sam: slots {0=ItemStack{COMPASS") && show.contains("Pub: looks at AIR"));
	}

	@Test
	void goldBlockArmsRedOnceThenHeals() {
		round("Alice", "Bob", "Cid");
		String first = run("Alice click GOLD_BLOCK");
		assertTrue(first.contains("Bob < [ExampleSystem] Die Gegner haben den Goldblock erreicht!"));
		assertTrue(first.contains("Cid < [ExampleSystem] Dein Team hat den Goldblock erreicht!"));
		// Reaching the gold block arms the red team with the OP bow.
		assertTrue(run("Cid show").contains("1=ItemStack{BOW x 1, OP-Bogen"));
		run("Bob hit Cid 5", "Alice hit Bob 5");
		// Later gold block clicks heal: Cid back to 20 from 15, and Bob also gains a SPEED effect.
		String heal = run("Cid click GOLD_BLOCK", "Cid show", "Bob click GOLD_BLOCK", "Bob show");
		assertTrue(heal.contains("Cid < [ExampleSystem] Du wurdest geheilt\n") && heal.contains("Cid: health 20.0"));
		assertTrue(heal.contains("Bob < [ExampleSystem] Du wurdest geheilt!") && heal.contains("Bob: effects [SPEED 50]"));
		// The "reached" announcement comes only on the first click.
		assertFalse(heal.contains("Goldblock erreicht"));
	}

	@Test
	void spectatorGoesToTheMapsSpectatorPoint() {
		run("login Sam MilitaryDefence.spectator");
		// Spectating needs a running round.
		assertTrue(run("Sam /md spectator").contains("Sam < [ExampleSystem] Es ist kein Spiel am Laufen!"));
		round("Alice", "Bob");
		String spec = run("Sam /md spectator");
		assertTrue(spec.contains("Sam -> spec 1.0 1.0 1.0") && spec.contains("Alice < [ExampleSystem] Sam ist nun Spectator!"));
		assertTrue(spec.contains("Bob < [ExampleSystem] Sam ist nun Spectator!"));
		String show = run("Sam show", "Alice show");
		// The spectator is in CREATIVE and hidden from the players.
		assertTrue(show.contains("Sam: health 20.0, food 20, CREATIVE") && show.contains("Alice: effects [], can't see [Sam]"));
		assertTrue(show.contains("Sam: slots {0=ItemStack{COMPASS x 1, Compass {}}, 8=ItemStack{FLOWER_POT x 1, Leave {}}}"));
		assertTrue(run("Sam /md spectator").contains("Du bist bereits in einen Team oder Spectator!"));
	}

	@Test
	void compassFindsRedAndTheLeaveItemLeaves() {
		round("Alice", "Bob");
		// Alice is moved so that the compass teleport shows her new place.
		run("login Sam MilitaryDefence.spectator", "Sam /md spectator", "Alice move red 9 9 9");
		assertTrue(run("Sam click AIR").contains("Sam -> red 9.0 9.0 9.0"));
		// Holding slot 8 selects the flower pot, whose click leaves the game.
		String leave = run("Sam hold 8", "Sam click AIR");
		assertTrue(leave.contains("Sam < [ExampleSystem] Du hast das Team verlassen!") && leave.contains("Sam issued server command: /items"));
		assertTrue(md.spec.isEmpty());
		String show = run("Sam show", "Alice show");
		// Leaving empties the inventory, returns SURVIVAL and makes Sam visible again.
		assertTrue(show.contains("Sam: slots {}") && show.contains("Sam: health 20.0, food 20, SURVIVAL"));
		assertTrue(show.contains("Alice: effects [], can't see []"));
	}

	@Test
	void leaveTakesAPlayerOutAndMayEndTheRound() {
		round("Alice", "Bob", "Cid");
		run("login Sam MilitaryDefence.spectator", "Sam /md spectator", "login Pub");
		String leave = run("Cid /md leave");
		assertTrue(leave.contains("Cid < [ExampleSystem] Du hast das Team verlassen") && leave.contains("Bob < [ExampleSystem] Cid hat das Team verlassen!"));
		assertTrue(leave.contains("Cid issued server command: /spawn"));
		// A spectator leaving is announced to the team players.
		assertTrue(run("Sam /md leave").contains("Alice < [ExampleSystem] Sam hat das Team verlassen!"));
		assertEquals(List.of("Alice"), md.red);
		assertTrue(md.spec.isEmpty());
		assertTrue(run("Pub /md leave").contains("Pub < [ExampleSystem] Du bist in keinen Team!"));
		// Alice is the last red player, so her leave ends the round with a blue win.
		assertTrue(run("Alice /md leave").contains("Bob issued server command: /minecoinsystem add Bob 50"));
	}

	@Test
	void kickTakesAPlayerOutOfHisTeamOrTheSpectators() {
		round("Alice", "Bob", "Cid");
		run("login Vip MilitaryDefence.kick.VIP", "login Sam MilitaryDefence.spectator", "Sam /md spectator", "login Pub");
		String kick = run("Vip /md kick Alice");
		assertTrue(kick.contains("Alice < [ExampleSystem] Du wurdest von Vip gekickt") && kick.contains("Vip < [ExampleSystem] Du hast Alice gekickt"));
		assertTrue(kick.contains("Alice issued server command: /spawn"));
		assertTrue(run("Vip /md kick Sam").contains("Sam < [ExampleSystem] Du wurdest von Vip gekickt"));
		assertEquals(List.of("Cid"), md.red);
		assertTrue(md.spec.isEmpty());
		// This message comes without the ExampleSystem prefix.
		assertTrue(run("Vip /md kick Nobody").contains("Vip < Spieler nicht online"));
		assertTrue(run("Vip /md kick Pub").contains("Vip < [ExampleSystem] Dieser Spieler ist in keinen Team!"));
	}

	@Test
	void kickRanksProtectTheHigherRanks() {
		String all = "MilitaryDefence.kick.VIP MilitaryDefence.kick.YT MilitaryDefence.kick.Staff";
		// Teams: Alice and Top are red, Bob and Dan are blue. Top holds all three kick ranks.
		round("Alice", "Bob", "Top " + all, "Dan");
		run("login Vip MilitaryDefence.kick.VIP", "login Yt MilitaryDefence.kick.YT", "login Staff MilitaryDefence.kick.Staff");
		assertTrue(run("Vip /md kick Top").contains("Vip < [ExampleSystem] Du kannst diesen Spieler nicht kicken"));
		assertTrue(run("Yt /md kick Top").contains("Yt < [ExampleSystem] Du kannst diesen Spieler nicht kicken"));
		assertTrue(run("Staff /md kick Top").contains("Staff < [ExampleSystem] Du kannst diesen Spieler nicht kicken"));
		assertEquals(List.of("Alice", "Top"), md.red);
		assertTrue(run("Staff /md kick Alice").contains("Staff < [ExampleSystem] Du hast Alice gekickt"));
		assertEquals(List.of("Top"), md.red);
		// The kick also takes Alice out of redc.
		assertEquals(List.of("Top"), md.redc);
	}

	@Test
	void clearResetsTheArena() {
		// Two players, one vote and, after 20 ticks, a running countdown.
		run("login Admin MilitaryDefence.clear", "login Alice", "login Bob", "Alice /md join", "Bob /md join", "Alice /md vote 1");
		ticks(20);
		String clear = run("Admin /md clear");
		assertTrue(clear.contains("Admin < Cleared!") && clear.contains("Bob issued server command: /items"));
		assertTrue(md.red.isEmpty() && md.blue.isEmpty() && md.votermd.isEmpty());
		// Forty seconds would pass the 30-second announcement, so silence shows that the countdown
		// stopped.
		assertFalse(ticks(40 * 20).contains("Das Spiel beginnt"));
		assertTrue(run("Alice /md clear").contains("Alice < [ExampleSystem] Du hast dazu keine Rechte!"));
	}

	@Test
	void joinSignBlinksAndJoins() {
		run("login Alice", "login Bob", "login Cid");
		assertTrue(run("Alice click WALL_SIGN [Military]").contains("Alice < [ExampleSystem] Du bist nun in der Lobby"));
		ticks(1);
		// One tick after the join the sign shows "Click to Join!"; ten ticks later that line is
		// blank, so the sign blinks.
		assertTrue(run("Alice show").contains("Alice: looks at WALL_SIGN [[Military], , Click to Join!, Voting...]"));
		ticks(10);
		assertTrue(run("Alice show").contains("Alice: looks at WALL_SIGN [[Military], , , Voting...]"));
		assertTrue(run("Alice click WALL_SIGN [Military]").contains("Alice < [ExampleSystem] Du bist bereits in einen Team!"));
		// SIGN_POST works too, while a sign with another first line is ignored, so Cid joins no
		// team.
		run("Bob click SIGN_POST [Military]", "Cid click WALL_SIGN [Other]");
		assertEquals(List.of("Alice"), md.red);
		assertEquals(List.of("Bob"), md.blue);
		ticks(61 * 20);
		assertTrue(run("Cid click WALL_SIGN [Military]").contains("Cid < [ExampleSystem] Die Arena ist schon voll!"));
	}

	@Test
	void quitLeavesTheTeamAndTheSpectators() {
		round("Alice", "Bob", "Cid");
		run("login Sam MilitaryDefence.spectator", "Sam /md spectator");
		// Server.quit fires the quit event before removing the player from the online list.
		run("quit Sam", "quit Cid");
		assertEquals(List.of("Alice"), md.red);
		assertFalse(md.redc.contains("Cid") || md.spec.contains("Sam"));
		// Events after the quits still work for the remaining players, with no handler failures.
		String chat = run("Alice chat hi", "Bob hit Alice 20");
		assertTrue(chat.contains("Alice < [Alice] hi") && chat.contains("Bob < [ExampleSystem] Alice wurde getötet!"));
		assertFalse(chat.contains("Could not pass event"));
		// Bob is the last blue player, so his quit makes the attackers win.
		assertTrue(run("quit Bob").contains("Alice < [MilitaryDefence] Die Angreifer haben gewonnen!!!"));
		assertTrue(md.red.isEmpty());
	}
}

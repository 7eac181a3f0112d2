/*
 * Checks that gameplay events update a player's counters and bounty maps, and that the client copy
 * matches the server's. Tests act through a game or post events on the bus directly, then compare
 * a space-separated dump of every counter. A player without the capability is skipped, and
 * counters must survive a relog, a death with respawn, and a dimension change.
 */
package com.quaralin.access_denied;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quaralin.access_denied.network.ADLegacyModVariables.PlayerVariables;

import java.io.IOException;
import java.util.TreeMap;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.world.BlockEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.ExampleServer;

class PlayerStatisticsTest {
	/**
	 * Dump of a player whose eight counters are all zero and whose two bounty maps are empty.
	 */
	private static final String NONE = "0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 {} {}";

	@AfterEach
	void reset() throws IOException {
		TestGame.reset();
	}

	/** broken, placed, player kills, mob kills, play time, deaths, jumps, fished, mob bounties, block bounties */
	private static String all(PlayerVariables v) {
		// Counters are doubles and print like 1.0; copying the maps into a TreeMap sorts them by
		// key, giving for example {minecraft:dirt=1, minecraft:stone=2}.
		return v.blocksBroken + " " + v.blocksPlaced + " " + v.playerKills + " " + v.mobKills + " " + v.playTime + " " + v.deaths + " " + v.jumps + " "
				+ v.timesFished + " " + new TreeMap<>(v.mobBounties) + " " + new TreeMap<>(v.blockBounties);
	}

	/** The server player's counters, after checking that the client copy holds the same. */
	private static String synced(ExampleServer game) {
		String server = all(TestGame.counters(game.player));
		// Any difference from the client-side player's dump fails with the message client copy.
		assertEquals(server, all(TestGame.counters(Minecraft.func_71410_x().field_71439_g)), "client copy");
		return server;
	}

	private static ExampleServer playOneOfEach() {
		ExampleServer game = TestGame.play();
		for (String action : new String[] { "break minecraft:stone", "place minecraft:stone", "kill minecraft:player", "kill minecraft:zombie", "tick 1",
				"jump", "fish" })
			game.act(action);
		return game;
	}

	private static String oneOfEach(String deaths) {
		// Play time 0.05 is one tick at a twentieth of a second; deaths is a parameter so the same
		// string fits before and after a death.
		return "1.0 1.0 1.0 1.0 0.05 " + deaths + " 1.0 1.0 {minecraft:zombie=1} {minecraft:stone=1}";
	}

	private static LivingEntity zombie(ExampleServer game) {
		return new LivingEntity(EntityType.func_220327_a("minecraft:zombie").get(), game.player.field_70170_p);
	}

	private static void die(LivingEntity victim, LivingEntity killer) {
		// A player killer gets the damage type player, and any other killer, including null, gets
		// mob.
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer instanceof PlayerEntity ? "player" : "mob", killer)));
	}

	@Test
	void breakingCountsTheBlockAndItsBounty() {
		ExampleServer game = TestGame.play();
		game.act("break minecraft:stone");
		game.act("break minecraft:stone");
		game.act("break minecraft:dirt");
		assertEquals("3.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 {} {minecraft:dirt=1, minecraft:stone=2}", synced(game));
	}

	@Test
	void placingCountsTheBlock() {
		ExampleServer game = TestGame.play();
		game.act("place minecraft:stone");
		assertEquals("0.0 1.0 0.0 0.0 0.0 0.0 0.0 0.0 {} {}", synced(game));
	}

	@Test
	void killsCountForTheKillerAndTheDeathForTheVictim() {
		ExampleServer game = TestGame.play();
		ServerPlayerEntity victim = new ServerPlayerEntity(game.server, (ServerWorld) game.player.field_70170_p, "Victim");
		// The killer gains a player kill and the victim a death; zombie, zombie, skeleton make 3
		// mob kills, shown in the sorted bounty map.
		die(victim, game.player);
		game.act("kill minecraft:zombie");
		game.act("kill minecraft:zombie");
		game.act("kill minecraft:skeleton");
		assertEquals("0.0 0.0 1.0 3.0 0.0 0.0 0.0 0.0 {minecraft:skeleton=1, minecraft:zombie=2} {}", synced(game));
		assertEquals("0.0 0.0 0.0 0.0 0.0 1.0 0.0 0.0 {} {}", all(TestGame.counters(victim)));
	}

	@Test
	void aDeathWithoutAPlayerKillerCountsOnlyTheDeath() {
		ExampleServer game = TestGame.play();
		die(game.player, null);
		// A death with no killer and one by a zombie each add a death, while a zombie killed by a
		// zombie changes nothing for the player.
		die(game.player, zombie(game));
		die(zombie(game), zombie(game));
		assertEquals("0.0 0.0 0.0 0.0 0.0 2.0 0.0 0.0 {} {}", synced(game));
	}

	@Test
	void endTicksAddPlayTimeStartTicksDoNot() {
		ExampleServer game = TestGame.play();
		game.act("tick 20");
		// 20 end-phase ticks make 1.0 second, checked with a tolerance since twenty additions of
		// 0.05 may not sum exactly; a start-phase tick adds nothing.
		assertEquals(1.0, TestGame.counters(game.player).playTime, 1e-9);
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, game.player));
		assertEquals(1.0, TestGame.counters(game.player).playTime, 1e-9);
		assertEquals(all(TestGame.counters(game.player)), synced(game));
	}

	@Test
	void playerJumpsAndCatchesCountOtherJumpsDoNot() {
		ExampleServer game = TestGame.play();
		game.act("jump");
		// A zombie's jump is dropped by the player filter, so jumps stay at 1.0.
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(zombie(game)));
		assertEquals("0.0 0.0 0.0 0.0 0.0 0.0 1.0 0.0 {} {}", synced(game));
		game.act("fish");
		assertEquals("0.0 0.0 0.0 0.0 0.0 0.0 1.0 1.0 {} {}", synced(game));
	}

	@Test
	void aPlayerWithoutTheCapabilityIsSkippedWithoutError() {
		ExampleServer game = TestGame.play();
		ServerWorld world = (ServerWorld) game.player.field_70170_p;
		FakePlayer fake = new FakePlayer(world, "Fake");
		// The fake player has no capability, so each event posted with it as the actor must
		// neither throw nor add counts anywhere, and the real player stays at zero.
		assertNull(TestGame.counters(fake));
		MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, fake.func_233580_cy_(), new BlockState("minecraft:stone"), fake));
		MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world, fake.func_233580_cy_(), new BlockState("minecraft:stone"), fake));
		die(zombie(game), fake);
		die(new ServerPlayerEntity(game.server, world, "Victim"), fake);
		die(fake, null);
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, fake));
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(fake));
		MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(fake));
		assertNull(TestGame.counters(fake));
		assertEquals(NONE, synced(game));
	}

	@Test
	void relogKeepsEveryCounterAndBounty() {
		ExampleServer game = playOneOfEach();
		assertEquals(oneOfEach("0.0"), synced(game));
		game.act("relog");
		// After a relog both the counters and the bounties are kept.
		assertEquals(oneOfEach("0.0"), synced(game));
	}

	@Test
	void deathAndRespawnKeepEveryCounterAndBounty() {
		ExampleServer game = playOneOfEach();
		game.act("die");
		// After death and respawn deaths reads 1.0, and a later break still adds, bringing stone
		// to 2.
		assertEquals(oneOfEach("1.0"), synced(game));
		game.act("break minecraft:stone");
		assertEquals("2.0 1.0 1.0 1.0 0.05 1.0 1.0 1.0 {minecraft:zombie=1} {minecraft:stone=2}", synced(game));
	}

	@Test
	void aChangeOfDimensionFillsTheNewClientCopy() {
		ExampleServer game = playOneOfEach();
		game.act("travel minecraft:the_nether");
		assertEquals("minecraft:the_nether", Minecraft.func_71410_x().field_71439_g.field_70170_p.func_234923_W_().func_240901_a_().toString());
		// After the travel the client player is in the nether, and its new copy already holds the
		// same counters.
		assertEquals(oneOfEach("0.0"), synced(game));
	}
}

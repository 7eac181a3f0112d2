/*
 * Checks when a player may travel to a dimension. Each test writes requirement files and config
 * entries, takes player actions, then posts a travel event or acts out a travel. It then compares
 * the resulting world, position, action-bar text and last chat message. A new game starts before
 * each test, and requirement files and config are reset after it, so each test begins from the
 * defaults.
 */
package com.quaralin.access_denied;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ExampleServer;

class DimensionAccessTest {
	/**
	 * HEAD and TO_NETHER are the first and last lines of a requirements chat message, with the
	 * nether's translation key shown untranslated.
	 */
	private static final String NETHER = "minecraft:the_nether", HEAD = "You need to:\n", TO_NETHER = "to enter dimension.minecraft.the_nether.";
	private ExampleServer game;

	@BeforeEach
	void play() {
		game = TestGame.play();
	}

	@AfterEach
	void reset() throws IOException {
		TestGame.reset();
	}

	private void act(String... actions) {
		for (String action : actions)
			game.act(action);
	}

	/** Writes a requirement file; ' stands for ". */
	private static void require(String file, String json) throws IOException {
		// Single quotes keep the JSON readable inside Java strings, so a value that holds a real
		// apostrophe cannot be written through this helper.
		TestGame.requirement(file, json.replace('\'', '"'));
	}

	private static boolean enters(Entity entity, String dimension) {
		// EVENT_BUS.post returns true when a listener canceled the event, so the negation is true
		// when the travel may go ahead.
		return !MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(entity, World.key(dimension)));
	}

	private boolean enters(String dimension) {
		return enters(game.player, dimension);
	}

	private static String last(List<String> messages) {
		// Removes each section sign together with the character after it, so colour codes don't
		// affect comparisons; an empty list throws, because index -1 is read.
		return messages.get(messages.size() - 1).replaceAll("\u00a7.", "");
	}

	/**
	 * Tests compare this string with dimension ids such as minecraft:overworld.
	 */
	private String where() {
		return game.player.field_70170_p.func_234923_W_().func_240901_a_().toString();
	}

	private String pos() {
		Vector3d p = game.player.func_213303_ch();
		// The parts print as Java doubles, so the spawn spot reads 0.5 64.0 0.5.
		return p.field_72450_a + " " + p.field_72448_b + " " + p.field_72449_c;
	}

	@Test
	void aDisabledDimensionIsRefusedWithTheActionBarMessage() throws IOException {
		require("end.json", "{'dimension': 'minecraft:the_end'}");
		game.act("travel minecraft:the_end");
		// Under the default config the end is refused with the action-bar message only: no chat
		// line appears even though end.json exists, and the player stays at spawn.
		assertEquals("minecraft:overworld", where());
		assertEquals("Access Denied!", last(game.player.actionBar));
		assertTrue(game.player.chat.isEmpty());
		assertEquals("0.5 64.0 0.5", pos());
	}

	@Test
	void pushBackGoesThreeBlocksBehindOrToTheFirstAirAroundOrNowhere() throws IOException {
		TestGame.setConfig("pushBackPlayer", "true");
		World world = game.player.field_70170_p;
		assertFalse(enters("minecraft:the_end"));
		// With nothing in the way the player moves three blocks back along z, from 0.5 to -2.5,
		// keeping x and y.
		assertEquals("0.5 64.0 -2.5", pos());

		game.player.func_70634_a(0.5, 64, 0.5);
		world.setBlockState(new BlockPos(0, 64, -3), new BlockState("minecraft:stone"));
		world.setBlockState(new BlockPos(-1, 63, -4), new BlockState("minecraft:stone"));
		assertFalse(enters("minecraft:the_end"));
		// With the spot three back blocked, the first free spot found lands on whole block
		// coordinates, -1 63 -3, not on a block centre.
		assertEquals("-1.0 63.0 -3.0", pos());

		game.player.func_70634_a(0.5, 64, 0.5);
		for (int x = -1; x <= 1; x++)
			for (int y = 63; y <= 65; y++)
				for (int z = -4; z <= -2; z++)
					world.setBlockState(new BlockPos(x, y, z), new BlockState("minecraft:stone"));
		// Once the whole 3x3x3 box around that target (x -1..1, y 63..65, z -4..-2) is stone, no
		// spot is found and the player stays where it was.
		assertFalse(enters("minecraft:the_end"));
		assertEquals("0.5 64.0 0.5", pos());

		require("n.json", "{'dimension': 'the_nether', 'xpLevel': 1}");
		game.player.setLook(new Vector3d(1, 0, 0));
		assertFalse(enters(NETHER));
		// Facing +x, the push goes along x instead: 0.5 minus 3 gives -2.5. A refusal caused by an
		// unmet requirement pushes back as well.
		assertEquals("-2.5 64.0 0.5", pos());
	}

	@Test
	void requirementFilesAreReadOnEachAttemptAndBadOnesAreSkipped() throws IOException {
		assertTrue(enters(NETHER));
		require("a.json", "");
		require("b.json", "{'xpLevel': 9}");
		require("c.json", "{'dimension': 'Not An Id!', 'xpLevel': 9}");
		require("d.json", "{'dimension': 'the_nether', 'xpLevel': ");
		require("e.json", "{'dimension': 'the_nether', 'xpLevel': 2}");
		require("f.txt", "{'dimension': 'the_nether', 'jumps': 9}");
		// Only e.json counts: a.json is empty, b.json names no dimension, c.json's dimension is
		// not a valid id, d.json is cut off and f.txt doesn't end in .json; the bare the_nether is
		// read as minecraft:the_nether.
		assertFalse(enters(NETHER));
		// Two levels are needed and the player starts at level 0, so the line reads another 2.
		assertEquals(HEAD + "Get another 2 experience levels\n" + TO_NETHER, last(game.player.chat));

		World overworld = game.player.field_70170_p;
		// Neither a player in a world built with the true flag nor a zombie is held back by the
		// unmet requirement.
		assertTrue(enters(new ClientPlayerEntity(new World(World.key("minecraft:overworld"), true), "x"), NETHER));
		assertTrue(enters(new LivingEntity(EntityType.func_220327_a("minecraft:zombie").get(), overworld), NETHER));

		// Files are read again on this attempt, so lowering the need to level 1 and gaining one
		// level lets the travel through.
		require("e.json", "{'dimension': 'minecraft:the_nether', 'xpLevel': 1}");
		game.act("xp 1");
		assertTrue(enters(NETHER));
	}

	@Test
	void aDimensionDefinedTwiceTakesOneDefinitionWhole() throws IOException {
		require("one.json", "{'dimension': 'the_nether', 'xpLevel': 3}");
		require("two.json", "{'dimension': 'minecraft:the_nether', 'jumps': 2}");
		assertFalse(enters(NETHER));
		String message = last(game.player.chat);
		// When two files name the same dimension, one whole definition applies; either message is
		// accepted, but a merge of both lines never is.
		assertTrue(message.equals(HEAD + "Get another 3 experience levels\n" + TO_NETHER)
				|| message.equals(HEAD + "Jump another 2 times\n" + TO_NETHER), message);
	}

	@Test
	void unmetRequirementsGiveOneMessageInConfigOrderAndAllMetLetTheTravelGoOn() throws IOException {
		require("n.json", "{'dimension': 'the_nether', 'blocksBroken': 5, 'blocksPlaced': 1, 'xpLevel': 4, 'playerKills': 2, 'mobKills': 3,"
				+ " 'playTime': 10, 'itemsKey': ['minecraft:diamond', 'minecraft:ender_pearl'], 'deaths': 2, 'jumps': 3, 'timesFished': 2}");
		act("die", "break minecraft:stone", "break minecraft:stone", "place minecraft:stone", "xp 1", "kill minecraft:player",
				"kill minecraft:zombie", "give minecraft:diamond", "jump", "fish", "travel the_nether");
		assertEquals("minecraft:overworld", where());
		// However many requirements are unmet, a refusal sends exactly one chat message.
		assertEquals(1, game.player.chat.size());
		// Worked numbers: 5 breaks needed minus 2 made leaves 3, and level 4 minus 1 leaves 3. The
		// one block placed meets its need, so it has no line, and the same holds for the diamond.
		// Deaths 2-1, jumps 3-1 and fishing 2-1 give the last three counts.
		assertEquals(HEAD + "Break another 3 blocks\nGet another 3 experience levels\nKill another 1 players\nKill another 2 mobs\n"
				+ "Play for another 10 seconds\nHave the items item.minecraft.ender_pearl\nDie another 1 times\nJump another 2 times\n"
				+ "Fish another 1 times\n" + TO_NETHER, last(game.player.chat));

		// tick 220 supplies 11 seconds of play time at 20 ticks a second, above the 10 needed; the
		// second die brings deaths to 2 and xp 4 brings the level to 5.
		act("die", "xp 4", "give minecraft:diamond", "give minecraft:ender_pearl", "break minecraft:stone", "break minecraft:stone",
				"break minecraft:stone", "kill minecraft:player", "kill minecraft:zombie", "kill minecraft:zombie", "tick 220", "jump", "jump");
		assertFalse(enters(NETHER));
		assertEquals(HEAD + "Fish another 1 times\n" + TO_NETHER, last(game.player.chat));
		act("fish", "travel the_nether");
		assertEquals(NETHER, where());
		assertEquals(1, game.player.chat.size());
	}

	@Test
	void configEditsApplyAfterAReload() throws IOException {
		TestGame.setConfig("disabledDimensions", "[\"minecraft:the_nether\"]");
		TestGame.setConfig("accessDeniedMessage", "\"Nope\"");
		assertTrue(enters("minecraft:the_end"));
		// With the disabled list replaced by the nether alone, the end opens and the nether
		// closes, showing the new message after the reload.
		assertFalse(enters(NETHER));
		assertEquals("Nope", last(game.player.actionBar));

		TestGame.setConfig("disabledDimensions", "[]");
		// The builder entry is copied from the current file starting at its '[' so only the
		// wording changes; if the key is missing, builder stays null and the replace call throws.
		String builder = null;
		for (String line : Files.readAllLines(TestGame.config()))
			if (line.startsWith("requirementsMessageBuilder = "))
				builder = line.substring(line.indexOf('['));
		TestGame.setConfig("requirementsMessageBuilder", builder.replace("You need to:", "Missing:").replace("Get another", "Gain")
				.replace("to enter", "for"));
		require("n.json", "{'dimension': 'the_nether', 'xpLevel': 5}");
		assertFalse(enters(NETHER));
		// The changed template words appear in every part of the message: the header, the
		// experience line and the closing line.
		assertEquals("Missing:\nGain 5 experience levels\nfor dimension.minecraft.the_nether.", last(game.player.chat));
	}

	@Test
	void chanceZeroOrHundredAndAnAdvancementIdThatIsNoIdAlwaysPass() throws IOException {
		require("n.json", "{'dimension': 'the_nether', 'chance': 0}");
		// Chance 0 and chance 100 both pass, as does an advancement list whose only entry is not a
		// valid id, and none of them sends a chat line.
		assertTrue(enters(NETHER));
		require("n.json", "{'dimension': 'the_nether', 'chance': 100}");
		assertTrue(enters(NETHER));
		require("n.json", "{'dimension': 'the_nether', 'advancements': ['Not An Id!']}");
		assertTrue(enters(NETHER));
		assertTrue(game.player.chat.isEmpty());
	}

	@Test
	void heldEffectsAndAdvancementsDropOutAndHealthIsShownInHearts() throws IOException {
		require("n.json", "{'dimension': 'the_nether', 'effects': ['minecraft:speed', 'minecraft:strength'], 'health': 20,"
				+ " 'advancements': ['minecraft:story/mine_stone', 'minecraft:story/smelt_iron']}");
		act("health 15", "effect minecraft:speed", "advancement minecraft:story/mine_stone");
		assertFalse(enters(NETHER));
		// Health 20 needed at 15 shows as 2.5 hearts, that is (20 - 15) / 2; speed and mine_stone
		// are already held, so only strength and smelt_iron are listed.
		assertEquals(HEAD + "Have the effects effect.minecraft.strength\nHave another 2.5 hearts\n"
				+ "Complete the advancements advancements.story.smelt_iron.title\n" + TO_NETHER, last(game.player.chat));
		act("health 20", "effect minecraft:strength", "advancement minecraft:story/smelt_iron");
		assertTrue(enters(NETHER));
	}

	@Test
	void bountyLinesNameEachMissingMobOrBlockWithItsCount() throws IOException {
		require("n.json", "{'dimension': 'the_nether', 'mobBounties': {'minecraft:zombie': 3, 'minecraft:creeper': 1, 'minecraft:skeleton': 1},"
				+ " 'blockBounties': {'minecraft:stone': 2, 'minecraft:dirt': 1}}");
		act("kill minecraft:zombie", "kill minecraft:creeper", "break minecraft:stone");
		assertFalse(enters(NETHER));
		// Zombie 3 with 1 killed leaves 2, and stone 2 with 1 broken leaves 1; the met creeper
		// entry has no line, and the lines follow the order the keys have in the file.
		assertEquals(HEAD + "Kill another 2 of entity.minecraft.zombie\nKill another 1 of entity.minecraft.skeleton\n"
				+ "Break another 1 of block.minecraft.stone\nBreak another 1 of block.minecraft.dirt\n" + TO_NETHER, last(game.player.chat));
		act("kill minecraft:zombie", "kill minecraft:zombie", "kill minecraft:skeleton", "break minecraft:stone", "break minecraft:dirt");
		assertTrue(enters(NETHER));
	}

	@Test
	void theBiomeAndTheDimensionThePlayerIsInAreChecked() throws IOException {
		// Clearing the disabled list lets the end be judged by the file alone.
		TestGame.setConfig("disabledDimensions", "[]");
		require("end.json", "{'dimension': 'the_end', 'locationBiome': 'minecraft:desert', 'locationDimension': 'minecraft:the_nether'}");
		assertFalse(enters("minecraft:the_end"));
		assertEquals(HEAD + "Be in the biome biome.minecraft.desert\nBe in the dimension dimension.minecraft.the_nether\n"
				+ "to enter dimension.minecraft.the_end.", last(game.player.chat));
		game.player.field_70170_p.biome = ForgeRegistries.BIOMES.getValue("minecraft:desert");
		assertFalse(enters("minecraft:the_end"));
		// Setting the overworld's biome to desert removes only the biome line.
		assertEquals(HEAD + "Be in the dimension dimension.minecraft.the_nether\nto enter dimension.minecraft.the_end.", last(game.player.chat));
		game.act("travel the_nether");
		assertFalse(enters("minecraft:the_end"));
		// In the nether the desert biome that was set on the overworld no longer applies, so only
		// the biome line returns.
		assertEquals(HEAD + "Be in the biome biome.minecraft.desert\nto enter dimension.minecraft.the_end.", last(game.player.chat));
		game.player.field_70170_p.biome = ForgeRegistries.BIOMES.getValue("minecraft:desert");
		assertTrue(enters("minecraft:the_end"));
	}
}

/*
 * Checks item keys, curio slots, item consumption and quest requirements for nether travel. Each
 * case writes a nether requirement file with extra JSON, starts a new game, replays actions and
 * tries the travel. It then reads the player's world, inventory counts, curio stacks or chat
 * lines. After each test the curios flag and the ftbquests entry are restored, and config and
 * files are reset.
 */
package com.quaralin.access_denied;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.ExampleServer;
import top.theillusivec4.curios.api.CuriosApi;

class ItemsCuriosQuestsTest {
	private static final String NETHER = "minecraft:the_nether";

	@AfterEach
	void reset() throws IOException {
		AccessDenied.curios = true;
		// Undoes changes that single tests make: the curios flag set false, and ftbquests removed
		// from the loaded list.
		ModList.get().loaded.add("ftbquests");
		TestGame.reset();
	}

	/** A new player who takes the actions, then tries the nether, which requires what json says. */
	private static ExampleServer travel(String json, String... actions) throws IOException {
		// Written before play so the new game reads it; the JSON is spliced in after a comma, so
		// it must start with a key.
		TestGame.requirement("nether.json", "{\"dimension\":\"" + NETHER + "\"," + json + "}");
		ExampleServer game = TestGame.play();
		for (String action : actions)
			game.act(action);
		game.act("travel " + NETHER);
		return game;
	}

	private static String where(ExampleServer game) {
		return game.player.field_70170_p.func_234923_W_().func_240901_a_().toString();
	}

	private static int count(ExampleServer game, int slot) {
		return game.player.field_71071_by.field_70462_a.get(slot).getCount();
	}

	private static ItemStack curio(ExampleServer game, String slot) {
		// With no curios handler the orElse(null) result makes the next call throw, and a missing
		// slot name makes get() throw.
		return CuriosApi.getCuriosHelper().getCuriosHandler(game.player).orElse(null).getStacksHandler(slot).get().getStacks().getStackInSlot(0);
	}

	/** The line of the chat that starts with the prefix, with formatting stripped; null when none does. */
	private static String line(ExampleServer game, String prefix) {
		List<String> chat = game.player.chat;
		// Messages are searched oldest first, so the first matching line wins.
		for (String message : chat)
			for (String line : message.replaceAll("\u00a7.", "").split("\n"))
				if (line.startsWith(prefix))
					return line;
		return null;
	}

	@Test
	void anItemsKeyIsMetByAnItemInTheInventory() throws IOException {
		assertEquals(NETHER, where(travel("\"itemsKey\":[\"minecraft:diamond\"]", "give minecraft:diamond")));
		assertEquals("minecraft:overworld", where(travel("\"itemsKey\":[\"minecraft:diamond\"]", "give minecraft:emerald")));
	}

	@Test
	void eachKeyCountsOnceFoundInTheInventoryOrElseACurioSlot() throws IOException {
		String diamond = "\"itemsKey\":[\"minecraft:diamond\"]";
		assertEquals(NETHER, where(travel(diamond, "give minecraft:diamond 64", "give minecraft:diamond 1")));
		String two = "\"itemsKey\":[\"minecraft:diamond\",\"minecraft:ender_pearl\"]";
		// The diamonds in the inventory and in the ring don't stand in for the missing ender
		// pearl, so the player stays in the overworld.
		assertEquals("minecraft:overworld", where(travel(two, "give minecraft:diamond", "curio ring minecraft:diamond")));
		// An air key doesn't block travel, since one diamond alone passes.
		assertEquals(NETHER, where(travel("\"itemsKey\":[\"minecraft:air\",\"minecraft:diamond\"]", "give minecraft:diamond")));
	}

	@Test
	void aCurioSlotMeetsAKeyOnlyWhileCuriosIsLoaded() throws IOException {
		String pearl = "\"itemsKey\":[\"minecraft:ender_pearl\"]";
		assertEquals(NETHER, where(travel(pearl, "curio ring minecraft:ender_pearl")));
		// With the flag off, the pearl in the ring slot no longer counts, so the pearl is named as
		// lacking.
		AccessDenied.curios = false;
		ExampleServer game = travel(pearl, "curio ring minecraft:ender_pearl");
		assertEquals("minecraft:overworld", where(game));
		assertEquals("Have the items item.minecraft.ender_pearl", line(game, "Have the items"));
	}

	@Test
	void consumeItemsTakesOneOfEachKeyFromWhereItWasFoundAndNothingWhenOff() throws IOException {
		String two = "\"itemsKey\":[\"minecraft:diamond\",\"minecraft:ender_pearl\"]";
		String[] held = { "give minecraft:diamond 64", "give minecraft:diamond 1", "curio charm minecraft:diamond", "curio ring minecraft:ender_pearl" };
		ExampleServer kept = travel(two, held);
		assertEquals(NETHER, where(kept));
		// Without consumeItems nothing is taken: 64 diamonds stay in slot 0 and 1 pearl stays in
		// the ring.
		assertEquals(64, count(kept, 0));
		assertEquals(1, curio(kept, "ring").getCount());

		TestGame.setConfig("consumeItems", "true");
		ExampleServer game = travel(two, held);
		assertEquals(NETHER, where(game));
		// With consumeItems one diamond comes from slot 0 (64 to 63), slot 1 and the charm keep
		// theirs, and the pearl is taken from the ring, where it was found.
		assertEquals(63, count(game, 0));
		assertEquals(1, count(game, 1));
		assertEquals(1, curio(game, "charm").getCount());
		assertTrue(curio(game, "ring").func_190926_b());
	}

	@Test
	void aTravelRefusedForTooLittleXpTakesNoItems() throws IOException {
		TestGame.setConfig("consumeItems", "true");
		ExampleServer game = travel("\"xpLevel\":5,\"itemsKey\":[\"minecraft:diamond\",\"minecraft:ender_pearl\"]", "xp 2",
				"give minecraft:diamond", "curio ring minecraft:ender_pearl");
		assertEquals("minecraft:overworld", where(game));
		// Level 2 of 5 refuses the travel, so nothing is consumed although both keys are held, and
		// the line asks for another 3 levels.
		assertEquals(1, count(game, 0));
		assertEquals(1, curio(game, "ring").getCount());
		assertEquals("Get another 3 experience levels", line(game, "Get another"));
	}

	@Test
	void theItemsLineNamesOnlyTheLackingItems() throws IOException {
		ExampleServer game = travel("\"itemsKey\":[\"minecraft:diamond\",\"minecraft:emerald\",\"minecraft:ender_pearl\"]",
				"give minecraft:diamond 64", "give minecraft:diamond 1", "curio ring minecraft:emerald");
		assertEquals("minecraft:overworld", where(game));
		// The diamond is in the inventory and the emerald in a curio slot, so only the pearl is
		// named.
		assertEquals("Have the items item.minecraft.ender_pearl", line(game, "Have the items"));
	}

	@Test
	void ftbQuestsMustAllBeCompletedAndTheMessageNamesTheOpenOnes() throws IOException {
		String quests = "\"ftbQuestIds\":[\"5a1\",\"f0000000000005a2\"]";
		ExampleServer game = travel(quests, "quest 5a1 Slay the Dragon", "quest f0000000000005a2 Find the Fortress", "complete 5a1");
		assertEquals("minecraft:overworld", where(game));
		// Only the quest still open is listed, and it is named by its title, not its id.
		assertEquals("Complete the Quests Find the Fortress", line(game, "Complete the Quests"));
		game.act("complete f0000000000005a2");
		game.act("travel " + NETHER);
		assertEquals(NETHER, where(game));
	}

	@Test
	void withoutFtbQuestsLoadedTheQuestRequirementIsIgnored() throws IOException {
		ModList.get().loaded.remove("ftbquests");
		// With ftbquests gone from the loaded list the quest requirement is ignored, so the open
		// quest doesn't stop the travel.
		assertEquals(NETHER, where(travel("\"ftbQuestIds\":[\"5b1\"]", "quest 5b1 Never Done")));
	}
}

/*
 * Checks that a newly loaded player gets the mod's capability, and that the common config file
 * holds the access-denied message shown on a refused travel. It also checks that editing the file
 * and reloading it changes that message. Config and requirement files are reset after each test.
 */
package com.quaralin.access_denied;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.ExampleServer;

class ModLoadingTest {
	@AfterEach
	void reset() throws IOException {
		TestGame.reset();
	}

	@Test
	void aNewPlayerGetsTheModsCapability() {
		assertNotNull(TestGame.counters(TestGame.play().player));
	}

	@Test
	void theConfigFileSetsTheMessageAndAReloadPicksUpAnEdit() throws IOException {
		ExampleServer game = TestGame.play();
		assertTrue(new String(Files.readAllBytes(TestGame.config()), "UTF-8").contains("accessDeniedMessage = \"Access Denied!\""));
		game.act("travel minecraft:the_end");
		// The defaults refuse the end, and endsWith allows a formatting prefix before the text.
		assertTrue(game.player.actionBar.get(0).endsWith("Access Denied!"));

		TestGame.setConfig("accessDeniedMessage", "\"Not yet\"");
		game.act("travel minecraft:the_end");
		// The second refusal is the second action-bar entry, at index 1, and the player still
		// hasn't left the overworld.
		assertTrue(game.player.actionBar.get(1).endsWith("Not yet"));
		assertEquals("minecraft:overworld", game.player.field_70170_p.func_234923_W_().func_240901_a_().toString());
	}
}

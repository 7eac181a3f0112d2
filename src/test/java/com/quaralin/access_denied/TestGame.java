package com.quaralin.access_denied;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import standin.ExampleServer;

/** Loads the mod once, through the stand-in loader, into a temporary game folder; each test plays on a new server. */
public final class TestGame {
	static {
		try {
			// Loaded once per JVM. A failure here fails every test class that touches TestGame.
			ModLoader.load(Files.createTempDirectory("access_denied"), "curios", "ftbquests");
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static int players;

	/** A new server where a new player has logged in. */
	public static ExampleServer play() {
		// Each player gets a distinct name: Player1, Player2 and so on.
		return new ExampleServer("Player" + ++players);
	}

	public static ADLegacyModVariables.PlayerVariables counters(Entity player) {
		// Null when the entity has no capability.
		return player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	public static Path config() {
		return FMLPaths.CONFIGDIR.get().resolve("access_denied-common.toml");
	}

	/** Sets one entry of the config file, as a TOML value, and reloads it. */
	public static void setConfig(String key, String value) throws IOException {
		String toml = new String(Files.readAllBytes(config()), "UTF-8");
		// Replaces the whole "key = ..." line. Backslash and $ are escaped because replaceAll
		// treats them as special in the replacement. A key with no such line is left unset.
		Files.write(config(), toml.replaceAll("(?m)^" + key + " = .*$", key + " = " + value.replace("\\", "\\\\").replace("$", "\\$")).getBytes("UTF-8"));
		ModLoader.reloadConfigs();
	}

	/** Writes a requirement file into config/access_denied/. */
	public static void requirement(String fileName, String json) throws IOException {
		Path folder = Files.createDirectories(FMLPaths.CONFIGDIR.get().resolve("access_denied"));
		Files.write(folder.resolve(fileName), json.getBytes("UTF-8"));
	}

	/** Removes the requirement files and puts the config back to its defaults. */
	public static void reset() throws IOException {
		// Created first so listing works before any test has written a file. The stream is closed
		// by try.
		try (Stream<Path> files = Files.list(Files.createDirectories(FMLPaths.CONFIGDIR.get().resolve("access_denied")))) {
			for (Path file : (Iterable<Path>) files::iterator)
				Files.delete(file);
		}
		// With the file gone, the reload starts from defaults.
		Files.deleteIfExists(config());
		ModLoader.reloadConfigs();
	}
}

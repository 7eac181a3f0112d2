// Stand-in of Forge 36 (stubs/): the game's folders.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR, CONFIGDIR;

	private Path path;

	public static void loadAbsolutePaths(Path gameDir) {
		GAMEDIR.path = gameDir.toAbsolutePath();
		CONFIGDIR.path = GAMEDIR.path.resolve("config");
	}

	public Path get() {
		return path;
	}
}

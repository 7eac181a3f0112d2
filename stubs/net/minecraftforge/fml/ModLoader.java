// Stand-in of Forge 36's loader (stubs/): the host's part for the one mod whose META-INF/mods.toml is on the class path.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoader {
	public static final EventBus MOD_BUS = new EventBus();
	private static final List<Class<?>> SCANNED = new ArrayList<>();

	public static List<Class<?>> scannedClasses() {
		return SCANNED;
	}

	/**
	 * Points the config folder at gameDir/config, marks the other mods loaded, scans the mod's classes, constructs the
	 * {@code @Mod} class, registers each {@code @Mod.EventBusSubscriber} class on its bus, loads the registered configs
	 * and fires the setup event.
	 */
	public static void load(Path gameDir, String... otherMods) throws Exception {
		FMLPaths.loadAbsolutePaths(gameDir);
		Files.createDirectories(FMLPaths.CONFIGDIR.get());
		ModList.get().loaded.addAll(Arrays.asList(otherMods));
		ClassLoader loader = ModLoader.class.getClassLoader();
		Path root = Paths.get(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			for (Iterator<Path> it = files.filter(f -> f.toString().endsWith(".class")).iterator(); it.hasNext();) {
				String file = root.relativize(it.next()).toString();
				SCANNED.add(Class.forName(file.substring(0, file.length() - 6).replace(root.getFileSystem().getSeparator(), "."), false, loader));
			}
		}
		for (Class<?> modClass : SCANNED)
			if (modClass.isAnnotationPresent(Mod.class)) {
				ModLoadingContext.get().activeModId = modClass.getAnnotation(Mod.class).value();
				ModList.get().loaded.add(ModLoadingContext.get().activeModId);
				modClass.getConstructor().newInstance();
			}
		// Forge also checks the modid and the side; here every annotated class is registered.
		for (Class<?> subscriber : SCANNED) {
			Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
			if (annotation != null)
				(annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(subscriber);
		}
		loadConfigs(false);
		MOD_BUS.post(new FMLCommonSetupEvent());
	}

	/** Reads each config file again, as Forge does when one is edited. */
	public static void reloadConfigs() {
		loadConfigs(true);
	}

	private static void loadConfigs(boolean reloading) {
		for (ModConfig config : ModLoadingContext.get().configs) {
			config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
			MOD_BUS.post(reloading ? new ModConfig.Reloading(config) : new ModConfig.Loading(config));
		}
	}
}

/*
 * Mod entry class: the constructor records in a shared static flag whether the curios mod is
 * loaded, and registers the common config spec. A static channel collects network message types
 * through addNetworkMessage, which numbers them in the order they are registered.
 */
package com.quaralin.access_denied;

import com.quaralin.access_denied.config.ADLegacyConfiguration;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("access_denied")
public class AccessDenied {
	public static final Logger LOGGER = LogManager.getLogger(AccessDenied.class);
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The channel reports version "1" and accepts the other side only when that side's version
	 * string equals "1".
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("access_denied", "access_denied"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Id for the next registered message; it starts at 0 and rises by one per registration, so ids
	 * depend on the order of addNetworkMessage calls.
	 */
	private static int messageID = 0;
	/**
	 * Set by the constructor, and the tests set it to false to check behaviour when no curio slots
	 * are counted.
	 */
	public static boolean curios;

	public AccessDenied() {
		curios = ModList.get().isLoaded("curios");
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ADLegacyConfiguration.SPEC);
	}

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, PacketBuffer> encoder, Function<PacketBuffer, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		// Registers under the current id before incrementing it, so the first type gets 0, the
		// second 1, and so on.
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}

// Stand-in of Forge 36 (stubs/): a channel whose messages to a player reach that player's client, when it is this
// machine's client (Minecraft's player): encoded, decoded and handled as the client would.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	private static class Codec<M> {
		BiConsumer<M, PacketBuffer> encoder;
		Function<PacketBuffer, M> decoder;
		BiConsumer<M, Supplier<NetworkEvent.Context>> handler;
	}

	/**
	 * Forge writes the index as the message's discriminator; it goes unused here.
	 */
	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		Codec<M> codec = new Codec<>();
		codec.encoder = encoder;
		codec.decoder = decoder;
		codec.handler = handler;
		if (codecs.putIfAbsent(type, codec) != null)
			throw new IllegalStateException("Message " + type.getName() + " is registered twice on " + name);
	}

	@SuppressWarnings("unchecked")
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
		// Nothing is sent unless this machine's client player has the target's UUID; Forge sends
		// over the target's connection.
		ClientPlayerEntity client = Minecraft.func_71410_x().field_71439_g;
		if (client == null || !client.getUniqueID().equals(target.player.getUniqueID()))
			return;
		PacketBuffer buffer = new PacketBuffer();
		codec.encoder.accept(message, buffer);
		M received = codec.decoder.apply(buffer);
		NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
		codec.handler.accept(received, () -> context);
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): the server's copy of a player.
package net.minecraft.entity.player;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	public final MinecraftServer field_71133_b;

	public ServerPlayerEntity(MinecraftServer server, ServerWorld world, String name) {
		super(world, name);
		field_71133_b = server;
	}

	/** getAdvancements. */
	public PlayerAdvancements func_192039_O() {
		return field_71133_b.getPlayerAdvancements(this);
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): a server with the overworld, the nether and the end.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer {
	private final AdvancementManager advancements = new AdvancementManager();
	private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
	private final Map<UUID, PlayerAdvancements> playerAdvancements = new HashMap<>();

	public MinecraftServer() {
		for (String id : new String[] {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"})
			worlds.put(World.key(id), new ServerWorld(this, World.key(id)));
	}

	public ServerWorld getWorld(RegistryKey<World> dimension) {
		return worlds.get(dimension);
	}

	/** Kept by the player's id, so they outlive a respawn or a relog. */
	public PlayerAdvancements getPlayerAdvancements(ServerPlayerEntity player) {
		return playerAdvancements.computeIfAbsent(player.getUniqueID(), id -> new PlayerAdvancements());
	}

	/** getAdvancementManager. */
	public AdvancementManager func_191949_aK() {
		return advancements;
	}
}

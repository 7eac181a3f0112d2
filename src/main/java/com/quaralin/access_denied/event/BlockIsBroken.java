/*
 * Counts the blocks an entity breaks. On each break it raises the entity's blocksBroken total by
 * one and adds one to a per-block-id tally in its blockBounties map, syncing the capability after
 * each change.
 */
package com.quaralin.access_denied.event;

import com.quaralin.access_denied.AccessDenied;
import com.quaralin.access_denied.network.ADLegacyModVariables;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class BlockIsBroken {
	/**
	 * Forwards the event with the broken block's integer coordinates, widened to double, and the
	 * state of the block being broken.
	 */
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		execute(event, event.getWorld(), event.getPlayer(), event.getPos().func_177958_n(), event.getPos().func_177956_o(),
				event.getPos().func_177952_p(), event.getState());
	}

	public static void execute(IBlockReader world, Entity entity, double x, double y, double z,
							   BlockState blockstate) {
		execute(null, world, entity, x, y, z, blockstate);
	}

	private static void execute(@Nullable Event event, IBlockReader world, Entity entity, double x, double y, double z,
								BlockState blockstate) {
		if (entity == null)
			return;
		// Reads the stored total, falling back to a fresh PlayerVariables when the entity has no
		// capability. The write below happens only if the capability is present, so such entities
		// are left unchanged. For example, a stored 12 becomes 13.
		double blocksBroken = entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blocksBroken;

		double updatedBlocksBroken = blocksBroken + 1;
		entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.blocksBroken = updatedBlocksBroken;
            playerVariables.syncPlayerVariables(entity);
        });
		// Update Block bounties
// Get the player's block bounties
        Map<String, Integer> playerBounties = entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blockBounties;

	// Get the block id
		Block block = blockstate.func_177230_c(); // Obtén el bloque a partir del BlockState
		// Registry id in namespace:path form, used as the bounty map key.
		String blockKey = ForgeRegistries.BLOCKS.getKey(block).toString();
		
// Get the current count of this block
	AccessDenied.LOGGER.warn(blockKey);
        // Gives zero for a block id not yet tallied, so the first break of a new block type stores
        // 1.
        int current = playerBounties.getOrDefault(blockKey, 0);

// Increase by 1
        ADLegacyModVariables.PlayerVariables  variables = entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables());
        playerBounties.put(blockKey, current + 1); // Agregar el valor
	    variables.syncPlayerVariables(entity);
	}
}

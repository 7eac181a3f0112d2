/*
 * Counts the blocks an entity places: each EntityPlaceEvent adds one to the placing entity's
 * blocksPlaced total and syncs the change.
 */
package com.quaralin.access_denied.event;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlockIsPlaced {
	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		execute(event, event.getWorld(), event.getEntity());
	}

	public static void execute(IBlockReader world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, IBlockReader world, Entity entity) {
		if (entity == null)
			return;
		// Falls back to a fresh PlayerVariables for the read. The increment is stored only when
		// the capability is present, so a count of 40 becomes 41 and entities without the
		// capability are skipped.
		double blocksPlaced = entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blocksPlaced;

		double updatedBlocksPlaced = blocksPlaced + 1;
		entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.blocksPlaced = updatedBlocksPlaced;
            playerVariables.syncPlayerVariables(entity);
        });
    }
}

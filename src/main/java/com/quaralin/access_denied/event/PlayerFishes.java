/*
 * Adds one to a player's fishing count each time a catch event fires, then syncs that player's
 * variables. The public single-argument execute counts without an event. Both paths end in the
 * private execute, which reads the current count and writes the incremented value only when the
 * capability is present.
 */
package com.quaralin.access_denied.event;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts every catch a player reels in.
 */
@Mod.EventBusSubscriber
public class PlayerFishes {
	@SubscribeEvent
	public static void onItemFished(ItemFishedEvent event) {
		execute(event, event.getPlayer());
	}

	/**
	 * Lets other code count a catch without an event.
	 */
	public static void execute(Entity player) {
		execute(null, player);
	}

	private static void execute(@Nullable Event event, Entity player) {
		if (player == null)
			return;

		// When the capability is absent, orElse reads the count from a new PlayerVariables, but
		// the ifPresent below then skips the write, so nothing changes.
		double timesFished = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).timesFished;

		double updatedTimesFished = timesFished + 1;

		// The store and the sync share one ifPresent, so a sync only happens when a value was
		// actually updated.
		player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.timesFished = updatedTimesFished;
            playerVariables.syncPlayerVariables(player);
        });
	}
}

/*
 * Accumulates each player's play time in seconds by adding one tick's worth on every player tick,
 * then syncing it.
 */
package com.quaralin.access_denied.event;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerTickUpdate {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase counts, because the event fires for both START and END and counting
		// both would double the time.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity player) {
		execute(null, player);
	}

	private static void execute(@Nullable Event event, Entity player) {
		if (player == null)
			return;

		double playTime = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).playTime;

		// One tick is 0.05 seconds
		double updatedPlayTime = playTime + 0.05;

		// Stored only when the capability exists, with syncPlayerVariables called every tick.
		// Twenty ticks add 1.0 second.
		player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.playTime = updatedPlayTime;
            playerVariables.syncPlayerVariables(player);
        });
	}
}

/*
 * Adds one to a player's jump count each time a player entity jumps, then syncs that player's
 * variables. The event handler drops non-player entities, but the public execute has no such
 * filter and counts for any entity that carries the capability. Both paths end in the private
 * execute, which reads the count and stores count plus one only when the capability is present.
 */
package com.quaralin.access_denied.event;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts the jumps of each player.
 */
@Mod.EventBusSubscriber
public class PlayerJumps {
	@SubscribeEvent
	public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
		// Every living entity fires this event, so only players are counted.
		if (event.getEntity() instanceof PlayerEntity) {
			execute(event, event.getEntity());
		}
	}

	/**
	 * Lets other code count a jump without an event.
	 */
	public static void execute(Entity player) {
		execute(null, player);
	}

	private static void execute(@Nullable Event event, Entity player) {
		// This null check matters only for the public path, because the event path has already
		// passed an instanceof test.
		if (player == null)
			return;

		double jumps = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).jumps;

		// The count is a double, so one jump turns 0.0 into 1.0, as the statistics tests read it
		// back.
		double updatedJumps = jumps + 1;

		player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.jumps = updatedJumps;
            playerVariables.syncPlayerVariables(player);
        });
	}
}

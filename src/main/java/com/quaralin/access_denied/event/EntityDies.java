/*
 * Updates death and kill statistics on every living entity death. A dying player gets one more
 * death, whatever killed it. If the entity credited with the kill is a player, that killer gets
 * one more player kill or mob kill depending on the victim. For a non-player victim, the killer
 * also gets one more in its mobBounties tally, keyed by entity type id. Each change is synced
 * right after it is stored.
 */
package com.quaralin.access_denied.event;

import com.quaralin.access_denied.network.ADLegacyModVariables;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EntityDies {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event.getEntity() != null) {
			// The second argument is the entity that the damage source credits with the death, and
			// it may be null.
			execute(event, event.getEntity(), event.getSource().func_76346_g());
		}
	}

	public static void execute(Entity entity, Entity sourceentity) {
		execute(null, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity) {
		if (entity == null)
			return;
		// Counted before the killer is examined, so deaths with no source entity still add a
		// death.
		if (entity instanceof PlayerEntity) {
			double deaths = entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).deaths;
			double updatedDeaths = deaths + 1;
			entity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.deaths = updatedDeaths;
            playerVariables.syncPlayerVariables(entity);
        });
		}
		// With no responsible entity there is no kill or bounty to record.
		if (sourceentity == null)
			return;
		if (sourceentity instanceof PlayerEntity) {
			// The victim's type picks the counter: a player victim adds a player kill, and any
			// other living entity adds a mob kill.
			if (entity instanceof PlayerEntity) {
				double playerKills = sourceentity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).playerKills;
				double updatedPlayerKills = playerKills + 1;
				sourceentity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.playerKills = updatedPlayerKills;
			playerVariables.syncPlayerVariables(sourceentity);
        });
			} else {
				double mobKills = sourceentity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).mobKills;
				double updatedMobKills = mobKills + 1;
				sourceentity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
            playerVariables.mobKills = updatedMobKills;
			playerVariables.syncPlayerVariables(sourceentity);
        });
			}
		}
		// update mob bounties

		if (!(entity instanceof PlayerEntity) && (sourceentity instanceof PlayerEntity)) {
			// Get the player's mob bounties
			Map<String, Integer> playerBounties = sourceentity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).mobBounties;
			// The type's registry id, for example minecraft:zombie, becomes the bounty key.
			EntityType<?> type = entity.func_200600_R(); // Obtiene el tipo de entidad usando el método adecuado
    		ResourceLocation key = Registry.field_212629_r.func_177774_c(type); // Obtiene el nombre único de la entidad)
			String mobKey = key.toString();
			// Get the current count of this mob
			int current = playerBounties.getOrDefault(mobKey, 0);

			// Increase by 1
			sourceentity.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((playerVariables) -> {
				// Stores current plus one only when the killer has the capability, so a third
				// zombie kill leaves the count at 3.
				playerBounties.put(mobKey, current + 1); // Agregar el valor
				playerVariables.syncPlayerVariables(sourceentity);
			});
		}
	}
}

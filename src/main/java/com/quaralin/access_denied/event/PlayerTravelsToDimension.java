package com.quaralin.access_denied.event;

import com.quaralin.access_denied.AccessDenied;
import com.quaralin.access_denied.config.ADLegacyConfiguration;
import com.quaralin.access_denied.requirements.DimensionRequirement;
import com.quaralin.access_denied.requirements.DimensionRequirementsChecker;
import com.quaralin.access_denied.requirements.DimensionRequirementsLoader;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Checks every cross-dimension travel against the disabled list and the loaded requirements.
 */
@Mod.EventBusSubscriber
public class PlayerTravelsToDimension {

	@SubscribeEvent
	public static void playerTravelsToDimension(EntityTravelToDimensionEvent event) {
		Entity entity = event.getEntity();
		// Only server players are checked, so mobs and items travel freely, and so does any
		// client-side copy of a player.
		if (!(entity instanceof ServerPlayerEntity)) {
			return;
		}
		ServerPlayerEntity player = (ServerPlayerEntity) entity;

		// Requirements are loaded again on every attempt, so edited definitions apply without a
		// restart.
		DimensionRequirementsLoader.loadRequirements();

		// Get the destination dimension
		RegistryKey<World> targetDimensionKey = event.getDimension();
		if (targetDimensionKey == null) {
			AccessDenied.LOGGER.warn("Could not determine target dimension for player {}",
					player.func_200200_C_().getString());
			return;
		}

		// The registry id is compared as text with the config list and with the requirement map
		// keys.
		String dimensionKey = targetDimensionKey.func_240901_a_().toString();

		// First check against disabled dimensions list
		if (ADLegacyConfiguration.disabledDimensions.contains(dimensionKey)) {
			// The disabled list is checked before requirements, so a disabled dimension denies
			// travel whatever the player has done.
			cancelEvent(event);
			if (ADLegacyConfiguration.pushBackPlayer) {
				teleportPlayerOutsidePortal(player);
			}
			DimensionRequirementsChecker.showAccessDeniedMessage(player);
			return;
		}

		// Then check specific requirements
		DimensionRequirement requirement = DimensionRequirementsLoader.getRequirements().get(dimensionKey);
		// A dimension with no requirement entry can always be entered.
		if (requirement == null) {
			return; // Allow access if no requirements exist
		}

		if (!DimensionRequirementsChecker.passedRequirements(player, dimensionKey)) {
			cancelEvent(event);
			if (ADLegacyConfiguration.pushBackPlayer) {
				teleportPlayerOutsidePortal(player);
			}
			DimensionRequirementsChecker.showRequirementsMessage(player, requirement, dimensionKey);
			AccessDenied.LOGGER.info("Player {} denied entry to dimension {} due to unmet requirements.",
					player.func_200200_C_().getString(), dimensionKey);
		} else {
			DimensionRequirementsChecker.consumeRequiredItems(player, requirement);
		}
	}

	/**
	 * Moves the player 3 blocks opposite the look direction. For example, looking along +X from
	 * (10, 64, 5), the target is (7, 64, 5).
	 */
	private static void teleportPlayerOutsidePortal(PlayerEntity player) {
		// Obtener la dirección hacia donde mira el jugador
		Vector3d lookVec = player.func_70040_Z();

		// Calcular el destino por detrás del jugador (a 3 bloques de distancia)
		Vector3d teleportVec = player.func_213303_ch().func_178788_d(lookVec.func_186678_a(3.0));
		// Rounded down, so the block checked is the one that holds the target, also where a
		// coordinate is negative. For example, -2.7 is in block -3.
		BlockPos teleportPos = new BlockPos((int) Math.floor(teleportVec.field_72450_a), (int) Math.floor(teleportVec.field_72448_b),
				(int) Math.floor(teleportVec.field_72449_c));

		// Accede al mundo directamente desde el jugador
		World level = player.field_70170_p;

		// Verificar si el bloque en la posición es aire, si es así, teletransportar al
		// jugador
		BlockState blockState = level.func_180495_p(teleportPos);

		// When the spot is blocked, the nearby 3x3x3 blocks are tried in loop order, and the first
		// air block is used. If none is air, the player is not moved.
		if (blockState.func_196958_f()) {
			// Si la posición es libre, mover al jugador
			player.func_70634_a(teleportVec.field_72450_a, teleportVec.field_72448_b, teleportVec.field_72449_c);
		} else {
			// Si hay un bloque, buscar la posición libre más cercana
			for (int x = -1; x <= 1; x++) {
				for (int y = -1; y <= 1; y++) {
					for (int z = -1; z <= 1; z++) {
						BlockPos checkPos = teleportPos.func_177982_a(x, y, z);
						BlockState checkState = level.func_180495_p(checkPos);
						if (checkState.func_196958_f()) {
							player.func_70634_a(checkPos.func_177958_n(), checkPos.func_177956_o(),
									checkPos.func_177952_p());
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * A cancelable event is cancelled; otherwise a DENY result is set if the event supports
	 * results. If the event supports neither, nothing happens.
	 */
	private static void cancelEvent(Event event) {
		if (event.isCancelable()) {
			event.setCanceled(true);
		} else if (event.hasResult()) {
			event.setResult(Event.Result.DENY);
		}
	}
}

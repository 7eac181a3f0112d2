// Stand-in of Forge 36 (stubs/): fired when a player reels in a catch.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;

/**
 * Cancelable in Forge only.
 */
public class ItemFishedEvent extends PlayerEvent {
	public ItemFishedEvent(PlayerEntity player) {
		super(player);
	}
}

// Stand-in of Forge 36 (stubs/): a block broken by a player or placed by an entity.
package net.minecraftforge.event.world;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final World world;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(World world, BlockPos pos, BlockState state) {
		this.world = world;
		this.pos = pos;
		this.state = state;
	}

	public World getWorld() {
		return world;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	/**
	 * Forge lets handlers cancel a break; this one is not cancelable, so setCanceled throws.
	 */
	public static class BreakEvent extends BlockEvent {
		private final PlayerEntity player;

		public BreakEvent(World world, BlockPos pos, BlockState state, PlayerEntity player) {
			super(world, pos, state);
			this.player = player;
		}

		public PlayerEntity getPlayer() {
			return player;
		}
	}

	/**
	 * Cancelable in Forge too, but not in this stub.
	 */
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;

		public EntityPlaceEvent(World world, BlockPos pos, BlockState state, @Nullable Entity entity) {
			super(world, pos, state);
			this.entity = entity;
		}

		@Nullable
		public Entity getEntity() {
			return entity;
		}
	}
}

// Stand-in of Forge 36 (stubs/): fired before an entity travels to another dimension; cancelling it stops the travel.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class EntityTravelToDimensionEvent extends EntityEvent {
	private final RegistryKey<World> dimension;

	public EntityTravelToDimensionEvent(Entity entity, RegistryKey<World> dimension) {
		super(entity);
		this.dimension = dimension;
	}

	public RegistryKey<World> getDimension() {
		return dimension;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}
}

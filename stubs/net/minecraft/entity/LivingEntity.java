// Stand-in of Minecraft 1.16.5 (stubs/): an entity with health and effects.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.potion.Effect;
import net.minecraft.world.World;

public class LivingEntity extends Entity {
	private float health = 20;
	public final Set<Effect> activeEffects = new HashSet<>();

	public LivingEntity(EntityType<?> type, World world) {
		super(type, world);
	}

	/** getHealth. */
	public float func_110143_aJ() {
		return health;
	}

	public void setHealth(float health) {
		// No clamp here; Minecraft keeps health between 0 and maximum.
		this.health = health;
	}

	/** isPotionActive(effect). */
	public boolean func_70644_a(Effect effect) {
		return activeEffects.contains(effect);
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): what a damage came from.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class DamageSource {
	public final String damageType;
	private final Entity trueSource;

	public DamageSource(String damageType, @Nullable Entity trueSource) {
		this.damageType = damageType;
		this.trueSource = trueSource;
	}

	/** getTrueSource: the entity to blame, or null. */
	@Nullable
	public Entity func_76346_g() {
		return trueSource;
	}
}

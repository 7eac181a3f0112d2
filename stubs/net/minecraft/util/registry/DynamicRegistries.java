// Stand-in of Minecraft 1.16.5 (stubs/): a world's registries; only the biome one is asked for.
package net.minecraft.util.registry;

import net.minecraftforge.registries.ForgeRegistries;

public class DynamicRegistries {
	@SuppressWarnings("unchecked")
	public <T> Registry<T> func_243612_b(net.minecraft.util.RegistryKey<? extends Registry<T>> key) {
		if (!key.equals(Registry.field_239720_u_))
			throw new IllegalArgumentException("No registry " + key);
		return (Registry<T>) ForgeRegistries.BIOMES;
	}
}

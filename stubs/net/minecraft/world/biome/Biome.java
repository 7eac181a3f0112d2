// Stand-in of Minecraft 1.16.5 (stubs/): a biome, made by its registry.
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Biome extends ForgeRegistryEntry<Biome> {
	public Biome(ResourceLocation id) {
		super(id);
	}
}

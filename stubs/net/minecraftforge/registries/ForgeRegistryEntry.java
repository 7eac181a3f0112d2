// Stand-in of Forge 36 (stubs/): an entry that knows its registry name.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistryEntry<V> {
	private final ResourceLocation registryName;

	protected ForgeRegistryEntry(ResourceLocation registryName) {
		this.registryName = registryName;
	}

	public ResourceLocation getRegistryName() {
		return registryName;
	}

	/** The translation key "<kind>.<namespace>.<path>". */
	protected String translationKey(String kind) {
		return kind + "." + registryName.func_110624_b() + "." + registryName.func_110623_a();
	}
}

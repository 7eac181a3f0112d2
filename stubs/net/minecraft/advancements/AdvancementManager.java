// Stand-in of Minecraft 1.16.5 (stubs/): the server's advancements.
package net.minecraft.advancements;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class AdvancementManager {
	/** getAdvancement(id), or null for no id. */
	public Advancement func_192778_a(ResourceLocation id) {
		// Unknown ids give a new advancement in this stub; Minecraft gives null.
		return id == null ? null : ForgeRegistries.ADVANCEMENTS.getValue(id);
	}
}

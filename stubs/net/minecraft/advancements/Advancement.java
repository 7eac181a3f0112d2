// Stand-in of Minecraft 1.16.5 (stubs/): an advancement, made by its registry.
package net.minecraft.advancements;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Advancement extends ForgeRegistryEntry<Advancement> {
	public Advancement(ResourceLocation id) {
		super(id);
	}

	/** getDisplayText: key "advancements.<path with dots>.title". */
	public ITextComponent func_193123_j() {
		return new TranslationTextComponent("advancements." + getRegistryName().func_110623_a().replace('/', '.') + ".title");
	}
}

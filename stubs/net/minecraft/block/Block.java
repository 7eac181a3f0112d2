// Stand-in of Minecraft 1.16.5 (stubs/): a block kind, made by its registry.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Block extends ForgeRegistryEntry<Block> {
	public Block(ResourceLocation id) {
		super(id);
	}

	/** getTranslatedName. */
	public ITextComponent func_235333_g_() {
		return new TranslationTextComponent(translationKey("block"));
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): a potion effect kind, made by its registry.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
	public Effect(ResourceLocation id) {
		super(id);
	}

	/** getDisplayName. */
	public ITextComponent func_199286_c() {
		return new TranslationTextComponent(translationKey("effect"));
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): an item kind, made by its registry.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
	public Item(ResourceLocation id) {
		super(id);
	}

	/** getDisplayName(stack). */
	public ITextComponent func_200295_i(ItemStack stack) {
		return new TranslationTextComponent(translationKey("item"));
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): the items the mod names.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	public static final Item field_190931_a = ForgeRegistries.ITEMS.getValue("minecraft:air");
}

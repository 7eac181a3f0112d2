// Stand-in of Minecraft 1.16.5 (stubs/): the effects the mod names.
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistries;

public class Effects {
	public static final Effect field_76432_h = ForgeRegistries.POTIONS.getValue("minecraft:instant_health");
}

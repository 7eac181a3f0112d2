// Stand-in of Minecraft 1.16.5 (stubs/): a block in the world.
package net.minecraft.block;

import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public BlockState(String id) {
		this(ForgeRegistries.BLOCKS.getValue(id));
	}

	/** getBlock. */
	public Block func_177230_c() {
		return block;
	}

	/** isAir. */
	public boolean func_196958_f() {
		// Only minecraft:air counts in this stub; Minecraft also counts cave_air and void_air.
		return block.getRegistryName().toString().equals("minecraft:air");
	}
}

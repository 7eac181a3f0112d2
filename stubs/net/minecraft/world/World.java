// Stand-in of Minecraft 1.16.5 (stubs/): a dimension's blocks (air where nothing was set) and its one biome.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;

public class World implements IBlockReader {
	private static final DynamicRegistries REGISTRIES = new DynamicRegistries();
	private final RegistryKey<World> dimension;
	private final boolean isRemote;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	public Biome biome = ForgeRegistries.BIOMES.getValue("minecraft:plains");

	public World(RegistryKey<World> dimension, boolean isRemote) {
		this.dimension = dimension;
		this.isRemote = isRemote;
	}

	public static RegistryKey<World> key(String id) {
		return RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(id));
	}

	public MinecraftServer getServer() {
		return null;
	}

	/** isRemote: true on the client's copy. */
	public boolean func_201670_d() {
		return isRemote;
	}

	@Override
	public BlockState func_180495_p(BlockPos pos) {
		return blocks.getOrDefault(pos, new BlockState("minecraft:air"));
	}

	public void setBlockState(BlockPos pos, BlockState state) {
		// Only stores the state; Minecraft also updates neighbours and clients.
		blocks.put(pos, state);
	}

	/** getBiome(pos). */
	public Biome func_226691_t_(BlockPos pos) {
		// Every position gives the same biome here; Minecraft looks it up by position.
		return biome;
	}

	/** getDimensionKey. */
	public RegistryKey<World> func_234923_W_() {
		return dimension;
	}

	public DynamicRegistries func_241828_r() {
		return REGISTRIES;
	}
}

// Stand-in of Forge 36 (stubs/): the registries of items, blocks, effects, entity types, biomes and advancements.
package net.minecraftforge.registries;

import net.minecraft.advancements.Advancement;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.potion.Effect;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;

public class ForgeRegistries {
	public static final Registry<Item> ITEMS = new Registry<>(Item::new, "minecraft:air");
	public static final Registry<Block> BLOCKS = new Registry<>(Block::new, "minecraft:air");
	public static final Registry<Effect> POTIONS = new Registry<>(Effect::new, null);
	public static final Registry<EntityType<?>> ENTITIES = Registry.field_212629_r;
	public static final Registry<Biome> BIOMES = new Registry<>(Biome::new, null);
	public static final Registry<Advancement> ADVANCEMENTS = new Registry<>(Advancement::new, null);
}

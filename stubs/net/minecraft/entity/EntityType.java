// Stand-in of Minecraft 1.16.5 (stubs/): an entity kind, made by its registry.
package net.minecraft.entity;

import java.util.Optional;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
	public EntityType(ResourceLocation id) {
		super(id);
	}

	/** byKey(id). */
	public static Optional<EntityType<?>> func_220327_a(String id) {
		ResourceLocation location = ResourceLocation.func_208304_a(id);
		// Any well-formed unknown id gives a new type here; Minecraft gives empty.
		return location == null ? Optional.empty() : Optional.of(Registry.field_212629_r.getValue(location));
	}

	/** getTranslationKey. */
	public String func_210760_d() {
		return translationKey("entity");
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): a registry that makes an entry on the first lookup of any
// well-formed id, so no list of Minecraft's content is written. It also serves as Forge's registries.
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.entity.EntityType;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class Registry<T> {
	public static final Registry<EntityType<?>> field_212629_r = new Registry<>(EntityType::new, "minecraft:pig");
	public static final RegistryKey<Registry<Biome>> field_239720_u_ = RegistryKey.rootKey("worldgen/biome");
	public static final RegistryKey<Registry<World>> field_239699_ae_ = RegistryKey.rootKey("dimension");

	private final Function<ResourceLocation, T> factory;
	private final ResourceLocation defaultId;
	private final Map<ResourceLocation, T> byId = new HashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

	/** defaultId, when not null, is what a null id gives, as in Minecraft's defaulted registries. */
	public Registry(Function<ResourceLocation, T> factory, String defaultId) {
		this.factory = factory;
		this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
	}

	public synchronized T getValue(ResourceLocation id) {
		if (id == null)
			id = defaultId;
		if (id == null)
			return null;
		T value = byId.get(id);
		if (value == null) {
			value = factory.apply(id);
			byId.put(id, value);
			ids.put(value, id);
		}
		return value;
	}

	public T getValue(String id) {
		return getValue(new ResourceLocation(id));
	}

	public synchronized ResourceLocation getKey(T value) {
		return ids.get(value);
	}

	/** getKey(value). */
	public ResourceLocation func_177774_c(T value) {
		return getKey(value);
	}

	/** getOptionalValue(key). */
	public Optional<T> func_243575_c(RegistryKey<T> key) {
		// Never empty for a well-formed id, unlike Minecraft, which is empty for an unknown one.
		return Optional.ofNullable(getValue(key.func_240901_a_()));
	}
}

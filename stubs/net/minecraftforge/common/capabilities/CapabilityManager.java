// Stand-in of Forge 36 (stubs/): registers a capability and injects it into the mod's @CapabilityInject fields.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import net.minecraftforge.fml.ModLoader;

public enum CapabilityManager {
	INSTANCE;

	/**
	 * Storage and factory go unused here; Forge keeps both and rejects duplicate registration.
	 */
	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		Capability<T> capability = new Capability<>();
		for (Class<?> scanned : ModLoader.scannedClasses())
			for (Field field : scanned.getDeclaredFields()) {
				CapabilityInject inject = field.getAnnotation(CapabilityInject.class);
				if (inject == null || inject.value() != type)
					continue;
				try {
					field.setAccessible(true);
					field.set(null, capability);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Cannot inject " + field, e);
				}
			}
	}
}

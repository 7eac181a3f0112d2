// Replacement of the Curios API (stubs/): each living entity's curio slots, kept by the entity's id.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
	private static final CuriosHelper HELPER = new CuriosHelper();

	public static CuriosHelper getCuriosHelper() {
		return HELPER;
	}

	public static class CuriosHelper {
		private final Map<UUID, ICuriosItemHandler> handlers = new ConcurrentHashMap<>();

		public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
			// Unlike Curios, whose lookup can come back empty, this stub always gives a handler,
			// made with no slots on first request for each entity id.
			ICuriosItemHandler handler = handlers.computeIfAbsent(entity.getUniqueID(), id -> new ICuriosItemHandler());
			return LazyOptional.of(() -> handler);
		}
	}
}

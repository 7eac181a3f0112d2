// Replacement of the Curios API (stubs/): an entity's curio slots, by slot type ("ring", "charm", ...).
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class ICuriosItemHandler {
	/**
	 * No slot types until added, unlike Curios.
	 */
	private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

	public Map<String, ICurioStacksHandler> getCurios() {
		return curios;
	}

	public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
		return Optional.ofNullable(curios.get(identifier));
	}
}

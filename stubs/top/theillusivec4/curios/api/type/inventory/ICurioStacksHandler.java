// Replacement of the Curios API (stubs/): the slots of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
	private final IDynamicStackHandler stacks;

	public ICurioStacksHandler(int slots) {
		stacks = new IDynamicStackHandler(slots);
	}

	public IDynamicStackHandler getStacks() {
		return stacks;
	}

	public int getSlots() {
		return stacks.getSlots();
	}
}

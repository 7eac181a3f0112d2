// Replacement of the Curios API (stubs/): the item stacks of a row of slots.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class IDynamicStackHandler {
	private final ItemStack[] stacks;

	public IDynamicStackHandler(int slots) {
		stacks = new ItemStack[slots];
		Arrays.fill(stacks, ItemStack.field_190927_a);
	}

	public int getSlots() {
		return stacks.length;
	}

	public ItemStack getStackInSlot(int slot) {
		return stacks[slot];
	}

	public void setStackInSlot(int slot, ItemStack stack) {
		stacks[slot] = stack;
	}
}

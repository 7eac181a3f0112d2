// Stand-in of Minecraft 1.16.5 (stubs/): an NBT compound of int, double and compound tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundNBT implements INBT {
	private final Map<String, Object> tags = new LinkedHashMap<>();

	/** putDouble. */
	public void func_74780_a(String key, double value) {
		tags.put(key, value);
	}

	/** putInt. */
	public void func_74768_a(String key, int value) {
		tags.put(key, value);
	}

	/** put(key, tag). */
	public INBT func_218657_a(String key, INBT tag) {
		tags.put(key, tag);
		return tag;
	}

	/** getDouble: 0 when missing. */
	public double func_74769_h(String key) {
		Object value = tags.get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** getInt: 0 when missing. */
	public int func_74762_e(String key) {
		Object value = tags.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** getCompound: an empty one when missing. */
	public CompoundNBT func_74775_l(String key) {
		Object value = tags.get(key);
		return value instanceof CompoundNBT ? (CompoundNBT) value : new CompoundNBT();
	}

	/** contains(key, type): 3 int, 6 double, 10 compound. */
	public boolean func_150297_b(String key, int type) {
		Object value = tags.get(key);
		// Type 99 matches nothing in this stub; in Minecraft it matches any number.
		int found = value instanceof Integer ? 3 : value instanceof Double ? 6 : value instanceof CompoundNBT ? 10 : 0;
		return found == type;
	}

	/** keySet. */
	public Set<String> func_150296_c() {
		return tags.keySet();
	}

	public CompoundNBT copy() {
		CompoundNBT copy = new CompoundNBT();
		tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundNBT ? ((CompoundNBT) value).copy() : value));
		return copy;
	}
}

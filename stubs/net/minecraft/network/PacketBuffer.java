// Stand-in of Minecraft 1.16.5 (stubs/): a packet's contents, written and read in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundNBT;

public class PacketBuffer {
	private final Deque<Object> contents = new ArrayDeque<>();

	/** writeCompoundTag: writes a copy, as bytes on the wire would. */
	public PacketBuffer func_150786_a(CompoundNBT nbt) {
		contents.add(nbt.copy());
		return this;
	}

	/** readCompoundTag. */
	public CompoundNBT func_150793_b() {
		// An empty buffer gives null; Minecraft throws.
		return (CompoundNBT) contents.poll();
	}
}

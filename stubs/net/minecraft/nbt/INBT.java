// Stand-in of Minecraft 1.16.5 (stubs/): an NBT tag.
package net.minecraft.nbt;

public interface INBT {
}

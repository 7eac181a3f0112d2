// Stand-in of Forge 36 (stubs/): the NBT tag type id that the mod names.
package net.minecraftforge.common.util;

public class Constants {
	public static class NBT {
		public static final int TAG_COMPOUND = 10;
	}
}

// Stand-in of Minecraft 1.16.5 (stubs/): a chat text.
package net.minecraft.util.text;

public interface ITextComponent {
	String getString();
}

// Stand-in of Minecraft 1.16.5 (stubs/): a translated text; there are no language files, so it gives its key back.
package net.minecraft.util.text;

public class TranslationTextComponent extends StringTextComponent {
	public TranslationTextComponent(String key) {
		super(key);
	}
}

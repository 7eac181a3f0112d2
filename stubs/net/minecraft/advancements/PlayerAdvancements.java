// Stand-in of Minecraft 1.16.5 (stubs/): the advancements one player has.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class PlayerAdvancements {
	private final Set<Advancement> done = new HashSet<>();

	public void grant(Advancement advancement) {
		done.add(advancement);
	}

	/** getProgress(advancement). */
	public AdvancementProgress func_192747_a(Advancement advancement) {
		return new AdvancementProgress(done.contains(advancement));
	}
}

// Replacement of FTB Quests (stubs/): which quests a player has completed.
package dev.ftb.mods.ftbquests.quest;

import java.util.HashSet;
import java.util.Set;

public class TeamData {
	private final Set<Long> completed = new HashSet<>();

	public void setCompleted(long questId) {
		completed.add(questId);
	}

	public boolean isCompleted(Quest quest) {
		return completed.contains(quest.id);
	}
}

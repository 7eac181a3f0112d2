// Replacement of FTB Quests (stubs/): the quests, and each player's progress, kept by the player's id.
package dev.ftb.mods.ftbquests.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;

public class QuestFile {
	final Map<Long, Quest> quests = new HashMap<>();
	private final Map<UUID, TeamData> data = new HashMap<>();

	public QuestFile getQuestFile() {
		return this;
	}

	public Quest getQuest(long id) {
		return quests.get(id);
	}

	public TeamData getData(Entity player) {
		return data.computeIfAbsent(player.getUniqueID(), id -> new TeamData());
	}
}

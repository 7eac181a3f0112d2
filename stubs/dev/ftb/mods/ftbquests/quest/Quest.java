// Replacement of FTB Quests (stubs/): a quest with a title, defined in a quest file.
package dev.ftb.mods.ftbquests.quest;

public class Quest {
	public final long id;
	private final String title;

	public Quest(QuestFile file, long id, String title) {
		this.id = id;
		this.title = title;
		file.quests.put(id, this);
	}

	public String getTitle() {
		return title;
	}
}

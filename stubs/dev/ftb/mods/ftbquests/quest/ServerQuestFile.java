// Replacement of FTB Quests (stubs/): the server's quest file.
package dev.ftb.mods.ftbquests.quest;

public class ServerQuestFile extends QuestFile {
	public static final ServerQuestFile INSTANCE = new ServerQuestFile();
}

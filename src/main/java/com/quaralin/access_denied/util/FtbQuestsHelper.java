package com.quaralin.access_denied.util;

import com.quaralin.access_denied.requirements.DimensionRequirementsLoader;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestFile;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

/**
 * Helper class for FTB Quests integration
 */
public class FtbQuestsHelper {

    /**
     * Check if a quest is completed for the given player
     *
     * @param player The player to check
     * @param stringQuestId The ID of the quest (as hexadecimal String)
     * @return true if the quest is completed or FTB Quests support is disabled, false otherwise
     */
    public static boolean isQuestCompleted(ServerPlayerEntity player, String stringQuestId) {
        // The id is parsed as unsigned hexadecimal (64-bit ids may set the top bit) before the
        // support check, so a malformed id throws NumberFormatException even when FTB Quests
        // support is off.
        long questId = Long.parseUnsignedLong(stringQuestId, 16);
        if (!DimensionRequirementsLoader.ftbQuests) {
            // FTB Quests not installed - return true to allow access without quest completion
            return true;
        }

        // Get the quest file instance (singleton)
        QuestFile baseFile = ServerQuestFile.INSTANCE.getQuestFile();
        // Any missing piece (a non-server quest file, unknown quest, no team data) counts as not
        // completed, which denies access rather than allowing it.
        if (!(baseFile instanceof ServerQuestFile)) {
            return false;
        }
        ServerQuestFile serverFile = (ServerQuestFile) baseFile;

        // Get the specific quest
        Quest quest = serverFile.getQuest(questId);
        if (quest == null) {
            return false;
        }

        // Get the team data for this player
        TeamData data = serverFile.getData(player);
        if (data == null) {
            return false;
        }

        // Check if the quest is completed
        return data.isCompleted(quest);
    }

    /**
     * Get the title of an FTB quest by its ID
     *
     * @param stringQuestId The ID of the quest (as hexadecimal String)
     * @return The quest title as a StringTextComponent, or a default message if the quest is not found
     */
    public static StringTextComponent getQuestTitle(String stringQuestId) {
        // Same hexadecimal parse as isQuestCompleted; a malformed id throws instead of producing a
        // fallback title.
        long questId = Long.parseUnsignedLong(stringQuestId, 16);

        // Get the quest file instance (singleton)
        QuestFile baseFile = ServerQuestFile.INSTANCE.getQuestFile();
        if (!(baseFile instanceof ServerQuestFile)) {
            return new StringTextComponent("Unknown Quest");
        }
        ServerQuestFile serverFile = (ServerQuestFile) baseFile;

        // Get the specific quest
        Quest quest = serverFile.getQuest(questId);
        if (quest == null) {
            // The id is shown in decimal here, so "ff" appears as 255, unlike the hex string used
            // in the "Quest <id>" fallback.
            return new StringTextComponent("Quest not found (ID: " + questId + ")");
        }

        // Get the quest title
        Object rawTitle = quest.getTitle();
        // String.valueOf never returns null and turns a null title into "null", so only an empty
        // title reaches the fallback.
        String titleStr = String.valueOf(rawTitle);
        if (titleStr == null || titleStr.isEmpty()) {
            return new StringTextComponent("Quest " + stringQuestId);
        }
        return new StringTextComponent(titleStr);
    }
}

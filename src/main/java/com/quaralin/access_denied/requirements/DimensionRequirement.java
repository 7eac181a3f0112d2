/*
 * Holds one dimension's access requirements as Gson fills them from a JSON config file: numeric
 * thresholds, lists of item keys, effects, advancements and quest ids, bounty maps and location
 * strings. Fields absent from the JSON keep Java defaults of zero or null.
 */
package com.quaralin.access_denied.requirements;

import java.util.List;
import java.util.Map;

public class DimensionRequirement {
    public String dimension;
    public int blocksBroken;
    public int blocksPlaced;
    public int xpLevel;
    public int playerKills;
    public int mobKills;
    public int playTime;
    public List<String> itemsKey;
    public List<String> effects;
    public float health;
    public int deaths;
    public int chance;
    public List<String> advancements;
    public int jumps;
    public int timesFished;
    public Map<String, Integer> mobBounties;
    public Map<String, Integer> blockBounties;
    public String locationBiome;
    public String locationDimension;
    public List<String> ftbQuestIds;
}

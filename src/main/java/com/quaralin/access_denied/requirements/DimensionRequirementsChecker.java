/*
 * Decides whether a player meets the configured requirements for entering a dimension, takes the
 * key items a requirement lists, and tells the player what is still lacking. passedRequirements
 * looks up the DimensionRequirement for a dimension key and chains the private checks. Each check
 * compares one requirement field against counters in the ADLegacyModVariables capability, the
 * player's own state, or a random roll, and treats a null requirement as met. consumeRequiredItems
 * is a separate public step that takes items. showRequirementsMessage runs the same checks again
 * and fills the requirementsMessageBuilder templates for each failed one, while
 * showAccessDeniedMessage sends the fixed accessDeniedMessage text.
 */
package com.quaralin.access_denied.requirements;

import com.quaralin.access_denied.AccessDenied;
import com.quaralin.access_denied.config.ADLegacyConfiguration;
import com.quaralin.access_denied.network.ADLegacyModVariables;
import com.quaralin.access_denied.util.CuriosUtils;
import com.quaralin.access_denied.util.FtbQuestsHelper;
import com.quaralin.access_denied.util.RegistriesUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.Effects;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;

import static com.quaralin.access_denied.config.ADLegacyConfiguration.accessDeniedMessage;
import static com.quaralin.access_denied.config.ADLegacyConfiguration.consumeItems;
import static com.quaralin.access_denied.config.ADLegacyConfiguration.requirementsMessageBuilder;
import static com.quaralin.access_denied.requirements.DimensionRequirementsLoader.ftbQuests;
import static com.quaralin.access_denied.util.RegistriesUtils.effectFromRegistryName;
import static com.quaralin.access_denied.util.RegistriesUtils.getAdvancementDisplayName;
import static com.quaralin.access_denied.util.RegistriesUtils.itemFromRegistryName;

/**
 * Stateless holder of static checks. It reads shared static settings from ADLegacyConfiguration,
 * DimensionRequirementsLoader and AccessDenied.curios, and per-player values from the capability.
 */
public class DimensionRequirementsChecker {
    /**
     * Returns true only when every enabled check holds for this player and dimension key. An
     * unknown key passes, because each check accepts a null requirement.
     */
    public static boolean passedRequirements(PlayerEntity player, String dimensionKey) {
        boolean requirementsPassed = false;
        // Map lookup by the exact key string; a key with no entry yields null, and every check
        // below then returns true, so the dimension is open.
        DimensionRequirement requirement = DimensionRequirementsLoader.getRequirements().get(dimensionKey);

        // && short-circuits, so the first failing check stops the rest. No check takes items;
        // consumeRequiredItems does that once the travel goes on.
        if (passedBlocksBrokenRequirement(player, requirement) &&
            passedBlocksPlacedRequirement(player, requirement) &&
            passedXpRequirement(player, requirement) &&
            passedPlayerKillsRequirement(player, requirement) &&
            passedMobKillsRequirement(player, requirement) &&
            passedPlayTimeRequirement(player, requirement) &&
            passedItemsKeyRequirement(player, requirement) &&
            passedEffectsRequirement (player, requirement) &&
            passedHealthRequirement(player, requirement) &&
            passedDeathsRequirement(player, requirement) &&
            passedChanceRequirement(player, requirement) &&
            passedAdvancementsRequirement(player, requirement) &&
            passedJumpsRequirement(player, requirement) &&
            passedTimesFishedRequirement(player, requirement) &&
                passedMobBountiesRequirement(player, requirement) &&
                passedBlockBountiesRequirement(player, requirement) &&
                passedLocationBiomeRequirement(player, requirement) &&
                passedLocationDimensionRequirement(player, requirement)) {
            // The quest check runs only when the loader's ftbQuests flag is set, and only after
            // all other checks passed, so quest lookups are skipped for players who already fail.
            if (DimensionRequirementsLoader.ftbQuests) {
                if(passedFtbQuestsRequirement(player, requirement)) {
                    requirementsPassed = true;
                }
            } else {
                requirementsPassed = true;
            }
        }
        // Stays false when any chained check or the quest check fails.
        return requirementsPassed;
    }

    /**
     * One of eight counter checks built the same way (broken, placed, player kills, mob kills,
     * play time, deaths, jumps, times fished): read the capability counter and require it to be at
     * least the configured value.
     */
    private static boolean passedBlocksBrokenRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            // When the player has no capability attached, orElse supplies a fresh PlayerVariables,
            // so its default counter value is what gets compared. The (int) cast narrows whatever
            // numeric type the field has.
            final int blocksBroken = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blocksBroken;
            // Example: requirement.blocksBroken 50 with 40 broken fails; 50 or more passes. A
            // configured 0 passes for any non-negative counter.
            if (blocksBroken >= requirement.blocksBroken) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Same shape as passedBlocksBrokenRequirement, using the blocksPlaced counter and field.
     */
    private static boolean passedBlocksPlacedRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int blocksPlaced = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blocksPlaced;
            if (blocksPlaced >= requirement.blocksPlaced) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Compares player.field_71068_ca directly against requirement.xpLevel; no capability is
     * involved.
     */
    private static boolean passedXpRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            // Inclusive test: a value equal to xpLevel passes.
            if (player.field_71068_ca >= requirement.xpLevel) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Counter check on playerKills; reads the capability each call, so the value is current at the
     * moment of the check.
     */
    private static boolean passedPlayerKillsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int playerKills = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).playerKills;
            if (playerKills >= requirement.playerKills) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Counter check on mobKills, same rules as the other counter checks.
     */
    private static boolean passedMobKillsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int mobKills = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).mobKills;
            if (mobKills >= requirement.mobKills) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Counter check on playTime; the unit is whatever the capability stores, and the configured
     * value must use the same unit.
     */
    private static boolean passedPlayTimeRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int playTime = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).playTime;
            if (playTime >= requirement.playTime) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Every entry of itemsKey must be found; a null list passes, and an empty list passes too,
     * since 0 equals size 0.
     */
    private static boolean passedItemsKeyRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        // The requirement null test comes first, so requirement.itemsKey is never read on a null
        // requirement.
        if (requirement == null || requirement.itemsKey == null) {
            requirementPassed = true;
        } else {
            int passedItems = 0;
            // Each key counts once, when the inventory holds it or else a curio slot does; the
            // final test needs exact equality with the key count.
            for (int i = 0; i < requirement.itemsKey.size(); i++) {
                // Each entry is resolved on each call; a duplicated entry is tested twice with the
                // same result, so it passes or fails as a pair.
                Item itemKey = itemFromRegistryName(requirement.itemsKey.get(i));
                // A key that resolves to Items.field_190931_a counts as present, whatever the
                // inventory holds.
                if (itemKey == Items.field_190931_a || player.field_71071_by.func_70431_c(new ItemStack(itemKey))
                        || (AccessDenied.curios && CuriosUtils.hasItemInSlot(player, itemKey))) {
                    passedItems++;
                }
            }
            // Any single unmatched key leaves passedItems below size and fails the whole check.
            if (passedItems == requirement.itemsKey.size()) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * With consumeItems set, takes one item of each itemsKey entry once the travel goes on: from
     * the first inventory slot that holds it, or else from the curio slot that holds it. A stack
     * left empty is replaced with ItemStack.field_190927_a.
     */
    public static void consumeRequiredItems(PlayerEntity player, DimensionRequirement requirement) {
        // Returns at once when consumption is off in the configuration, or when there is nothing
        // to take.
        if (!consumeItems || requirement == null || requirement.itemsKey == null) {
            return;
        }
        for (String key : requirement.itemsKey) {
            // Entries are handled in list order, and a key listed twice takes one item per
            // occurrence.
            Item itemKey = itemFromRegistryName(key);
            // Entries that resolve to Items.field_190931_a were counted as present by
            // passedItemsKeyRequirement, so nothing is taken for them.
            if (itemKey == Items.field_190931_a) {
                continue;
            }
            // An item the inventory lacks was found in a curio slot.
            if (!player.field_71071_by.func_70431_c(new ItemStack(itemKey))) {
                // Unlike the check, this path does not test AccessDenied.curios before calling
                // CuriosUtils.
                CuriosUtils.removeItemFromSlot(player, itemKey);
                continue;
            }
            // Slots are scanned from index 0 upward, so the lowest-index matching stack loses the
            // item.
            for (int slot = 0; slot < player.field_71071_by.field_70462_a.size(); ++slot) {
                ItemStack itemStack = player.field_71071_by.field_70462_a.get(slot);
                // Match is by item only, so any stack of that item qualifies, whatever else it
                // carries.
                if (itemStack.func_77973_b().equals(itemKey)) {
                    // Takes one unit from the matched stack in place.
                    itemStack.func_190918_g(1);
                    // An emptied stack is swapped for ItemStack.field_190927_a so the slot does
                    // not keep an empty stack object.
                    if (itemStack.func_190926_b()) {
                        player.field_71071_by.field_70462_a.set(slot, ItemStack.field_190927_a);
                    }
                    // Stop after one slot so that each key takes only one item.
                    break;
                }
            }
        }
    }

    /**
     * Every listed effect must be active on the player; a null list or an empty list passes.
     */
    private static boolean passedEffectsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null || requirement.effects == null) {
            requirementPassed = true;
        } else {
            int effectsPassed = 0;
            for (int i = 0; i < requirement.effects.size(); i++) {
                // Each name is resolved through effectFromRegistryName on every call.
                Effect effect = effectFromRegistryName(requirement.effects.get(i));
                // An entry resolving to Effects.field_76432_h always counts as met, whether or not
                // it is active.
                if (player.func_70644_a(effect) || effect == Effects.field_76432_h) {
                    effectsPassed++;
                }
            }
            // Exact equality with the list size, so one inactive effect fails the check.
            if (effectsPassed == requirement.effects.size()) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Requires player.func_110143_aJ() to be at least requirement.health; equal values pass.
     */
    private static boolean passedHealthRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            if (player.func_110143_aJ() >= requirement.health) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Counter check on deaths: the player needs at least the configured number of deaths, not at
     * most.
     */
    private static boolean passedDeathsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int deaths = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).deaths;
            if (deaths >= requirement.deaths) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * A random roll that is drawn again on every call, including the repeat call in
     * showRequirementsMessage.
     */
    private static boolean passedChanceRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            // Math.random returns a value in [0, 1).
            final double chance = Math.random();
            // The cast binds before the division, so this is floating-point division. Example:
            // chance 25 gives 0.25.
            final double requirementChance = (double) requirement.chance / 100;
            // With chance 25, a roll of 0.2 passes and 0.3 fails. Chance 0 is special-cased to
            // always pass, and any value of 100 or more always passes, because the roll stays
            // below 1.
            if (chance <= requirementChance || requirement.chance == 0) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Every listed advancement must be done; a null list passes, and only a server-side player in
     * a ServerWorld can pass a non-empty list.
     */
    private static boolean passedAdvancementsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            if (requirement.advancements == null) {
                requirementPassed = true;
            } else {
                int passedAdvancements = 0;
                // A player that is not a ServerPlayerEntity, or whose world is not a ServerWorld,
                // leaves passedAdvancements at 0, so only an empty list passes.
                if (player instanceof ServerPlayerEntity) {
                    ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
                    if (serverPlayer.field_70170_p instanceof ServerWorld) {
                        for (int i = 0; i < requirement.advancements.size(); i++) {
                            // An entry whose getAdvancementDisplayName result equals the empty
                            // string counts as met without reading progress. Otherwise the
                            // progress for that id must report done, through func_192105_a.
                            if (getAdvancementDisplayName(serverPlayer.func_184102_h(), requirement.advancements.get(i)).equals("") ||
                                    serverPlayer.func_192039_O().func_192747_a(serverPlayer.field_71133_b.func_191949_aK().func_192778_a(ResourceLocation.func_208304_a(requirement.advancements.get(i)))).func_192105_a()) {
                                passedAdvancements++;
                            }
                        }
                    }
                }
                // As with items and effects, each entry counts once, so duplicates need no special
                // handling.
                if (passedAdvancements == requirement.advancements.size()) {
                    requirementPassed = true;
                }
            }
        }
        return requirementPassed;
    }

    /**
     * Counter check on jumps, same inclusive comparison.
     */
    private static boolean passedJumpsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int jumps = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).jumps;
            if (jumps >= requirement.jumps) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Counter check on timesFished, same inclusive comparison.
     */
    private static boolean passedTimesFishedRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null) {
            requirementPassed = true;
        } else {
            final int timesFished = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).timesFished;
            if (timesFished >= requirement.timesFished) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Per-key minimum check: the player's count for each required key must reach the required
     * value; a null required map passes.
     */
    private static boolean passedMobBountiesRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null || requirement.mobBounties == null) {
            requirementPassed = true;
        } else {
            Map<String, Integer> requiredBounties = requirement.mobBounties;
            // Unlike the counter checks, this reads a map; the fallback PlayerVariables supplies
            // its default mobBounties value.
            Map<String, Integer> playerBounties = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new ADLegacyModVariables.PlayerVariables()).mobBounties;

            // A null player map fails outright, even if every required value is 0 or less.
            if (playerBounties == null) {
                return false;
            }

            // Returns early on the first shortfall; an empty required map reaches the true return.
            for (Map.Entry<String, Integer> entry : requiredBounties.entrySet()) {
                String key = entry.getKey();
                int requiredValue = entry.getValue();
                // Keys the player has never recorded count as 0. Example: required zombie 10 with
                // nothing recorded fails.
                int playerValue = playerBounties.getOrDefault(key, 0);
                // A required value of 0 or less always passes for that key.
                if (playerValue < requiredValue) {
                    return false;
                }
            }

            return true;
        }
        return requirementPassed;
    }

    /**
     * Same logic as passedMobBountiesRequirement, applied to blockBounties.
     */
    private static boolean passedBlockBountiesRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null || requirement.blockBounties == null) {
            requirementPassed = true;
        } else {
            Map<String, Integer> requiredBounties = requirement.blockBounties;
            Map<String, Integer> playerBounties = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new ADLegacyModVariables.PlayerVariables()).blockBounties;

            // A null player map fails here as well, and showRequirementsMessage then substitutes
            // an empty map for listing.
            if (playerBounties == null) {
                return false;
            }

            for (Map.Entry<String, Integer> entry : requiredBounties.entrySet()) {
                String key = entry.getKey();
                int requiredValue = entry.getValue();
                int playerValue = playerBounties.getOrDefault(key, 0);
                if (playerValue < requiredValue) {
                    return false;
                }
            }

            return true;
        }
        return requirementPassed;
    }

    /**
     * The player must be standing in the named biome right now; a null locationBiome passes.
     */
    private static boolean passedLocationBiomeRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null || requirement.locationBiome == null) {
            requirementPassed = true;
        } else {
            // The biome is looked up at the player's current block position in the player's world.
            final Biome biome = player.field_70170_p.func_226691_t_(player.func_233580_cy_());
            // String.valueOf turns a null registry name into the text null instead of throwing.
            final String registryName = String.valueOf(biome.getRegistryName());
            // Exact, case-sensitive string equality, so the configured value must match the
            // registry name's string form in full.
            if (registryName.equals(requirement.locationBiome)) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * The player must currently be in the named dimension; a null locationDimension passes.
     */
    private static boolean passedLocationDimensionRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        if (requirement == null || requirement.locationDimension == null) {
            requirementPassed = true;
        } else {
            final RegistryKey<World> currentDimensionKey = player.field_70170_p.func_234923_W_();
            final String dimensionKey = currentDimensionKey.func_240901_a_().toString();
            // Exact string comparison against the key's resource location text.
            if (dimensionKey.equals(requirement.locationDimension)) {
                requirementPassed = true;
            }
        }
        return requirementPassed;
    }

    /**
     * Every listed quest id must be completed according to FtbQuestsHelper; passes when the
     * requirement is null or the ftbQuests flag is off.
     */
    private static boolean passedFtbQuestsRequirement(PlayerEntity player, DimensionRequirement requirement) {
        boolean requirementPassed = false;
        // Because the flag is tested here too, callers such as showRequirementsMessage can call
        // this without guarding it themselves.
        if (requirement == null || !ftbQuests) {
            requirementPassed = true;
        } else {
            int passedQuests = 0;
            if (requirement.ftbQuestIds == null) {
                requirementPassed = true;
            } else {
                // Quest lookups need a ServerPlayerEntity; any other player keeps passedQuests at
                // 0 and passes only an empty list.
                if (player instanceof ServerPlayerEntity) {
                    ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
                    for (int i = 0; i < requirement.ftbQuestIds.size(); i++) {
                        if (FtbQuestsHelper.isQuestCompleted(serverPlayer, requirement.ftbQuestIds.get(i))) {
                            passedQuests++;
                        }
                    }
                }
                // Counts completed ids and requires all of them, same counting rule as items and
                // effects.
                if (passedQuests == requirement.ftbQuestIds.size()) {
                    requirementPassed = true;
                }
            }
        }
        return requirementPassed;
    }

    /**
     * Builds one multi-line chat message listing each failed requirement with how much is lacking,
     * then appends a footer naming the target dimension.
     */
    public static void showRequirementsMessage(PlayerEntity player, DimensionRequirement requirement, String dimensionKey) {
        // A null requirement has nothing to list, so no message is sent at all.
        if (requirement == null) {
            return;
        }

        // Each counter is read up front with its own capability lookup and the same fallback as
        // the checks, so the shortfalls below use the same values the checks see.
        final int blocksBroken = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blocksBroken;
        final int blocksPlaced = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).blocksPlaced;
        final int playerKills = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).playerKills;
        final int mobKills = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).mobKills;
        final int playTime = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).playTime;
        final int deaths = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).deaths;
        final int jumps = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).jumps;
        final int timesFished = (int) player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ADLegacyModVariables.PlayerVariables()).timesFished;
        // Bounty maps may be null here; the bounty sections replace null with an empty map before
        // use.
        Map<String, Integer> mobBounties = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new ADLegacyModVariables.PlayerVariables()).mobBounties;
        Map<String, Integer> blockBounties = player.getCapability(ADLegacyModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new ADLegacyModVariables.PlayerVariables()).blockBounties;

        // The pass checks run again here. The chance check draws a new random number, so its
        // result can differ from the earlier call.
        boolean showBlocksBrokenRequirement = !passedBlocksBrokenRequirement(player, requirement);
        boolean showBlocksPlacedRequirement = !passedBlocksPlacedRequirement(player, requirement);
        boolean showXpRequirement = !passedXpRequirement(player, requirement);
        boolean showPlayerKillsRequirement = !passedPlayerKillsRequirement(player, requirement);
        boolean showMobKillsRequirement = !passedMobKillsRequirement(player, requirement);
        boolean showPlayTimeRequirement = !passedPlayTimeRequirement(player, requirement);
        boolean showItemKeyRequirement = !passedItemsKeyRequirement(player, requirement);
        boolean showEffectRequirement = !passedEffectsRequirement(player, requirement);
        boolean showHealthRequirement = !passedHealthRequirement(player, requirement);
        boolean showDeathsRequirement = !passedDeathsRequirement(player, requirement);
        boolean showChanceRequirement = !passedChanceRequirement(player, requirement);
        boolean showAdvancementRequirement = !passedAdvancementsRequirement(player, requirement);
        boolean showJumpsRequirement = !passedJumpsRequirement(player, requirement);
        boolean showTimesFishedRequirement = !passedTimesFishedRequirement(player, requirement);
        boolean showMobBountiesRequirement = !passedMobBountiesRequirement(player, requirement);
        boolean showBlockBountiesRequirement = !passedBlockBountiesRequirement(player, requirement);
        boolean showLocationBiomeRequirement = !passedLocationBiomeRequirement(player, requirement);
        boolean showLocationDimensionRequirement = !passedLocationDimensionRequirement(player, requirement);
        // The extra flag test keeps the quest section out when quest support is off.
        boolean showFtbQuestsRequirement = !passedFtbQuestsRequirement(player, requirement) && DimensionRequirementsLoader.ftbQuests;

        // Header from template index 0, in red. Index 0 and index 20 are read on every call, and
        // the others only when their section shows, so the list needs entries through index 20.
        StringBuilder message = new StringBuilder(TextFormatting.RED.toString() + requirementsMessageBuilder.get(0) + "\n");

        // Each numeric section substitutes its placeholder with the shortfall in yellow, then
        // switches to gold for the rest of the template line, and the trailing newline plus red
        // resets colour for the next line.
        if (showBlocksBrokenRequirement) {
            // Only reached when the check failed, so the difference is at least 1. Example:
            // required 50, broken 40 gives 10.
            int missingBlocksToBreak = requirement.blocksBroken - blocksBroken;

            String sectionToAppend = requirementsMessageBuilder.get(1)
                    .replace("%missingBlocksBroken%", TextFormatting.YELLOW.toString() + missingBlocksToBreak + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showBlocksPlacedRequirement) {
            int missingBlocksToPlace = requirement.blocksPlaced - blocksPlaced;

            String sectionToAppend = requirementsMessageBuilder.get(2)
                    .replace("%missingBlocksPlaced%", TextFormatting.YELLOW.toString() + missingBlocksToPlace + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // The shortfall is requirement.xpLevel minus player.field_71068_ca, computed after the
        // check, which used the same field.
        if (showXpRequirement) {
            int missingXp = requirement.xpLevel - player.field_71068_ca;

            String sectionToAppend = requirementsMessageBuilder.get(3)
                    .replace("%missingXpLevels%", TextFormatting.YELLOW.toString() + missingXp + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showPlayerKillsRequirement) {
            int missingPlayerKills = requirement.playerKills - playerKills;

            String sectionToAppend = requirementsMessageBuilder.get(4)
                    .replace("%missingPlayerKills%", TextFormatting.YELLOW.toString() + missingPlayerKills + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showMobKillsRequirement) {
            int missingMobKills = requirement.mobKills - mobKills;

            String sectionToAppend = requirementsMessageBuilder.get(5)
                    .replace("%missingMobKills%", TextFormatting.YELLOW.toString() + missingMobKills + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showPlayTimeRequirement) {
            int missingPlayTime = requirement.playTime - playTime;

            String sectionToAppend = requirementsMessageBuilder.get(6)
                    .replace("%missingPlayTime%", TextFormatting.YELLOW.toString() + missingPlayTime + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // A failed items check implies requirement and itemsKey are non-null, so the list is safe
        // to iterate here.
        if (showItemKeyRequirement) {
            StringBuilder itemsKeyMessage = new StringBuilder();

            // Display names are built for every entry, but only entries that are still unmet are
            // appended.
            for (int i = 0; i < requirement.itemsKey.size(); i++) {
                String missingItem = itemFromRegistryName(requirement.itemsKey.get(i))
                        .func_200295_i(new ItemStack(itemFromRegistryName(requirement.itemsKey.get(i)))).getString();

                // Items that are already held, in the inventory or a curio slot, or that resolve to
                // Items.field_190931_a, are left out of the list.
                if (!player.field_71071_by.func_70431_c(new ItemStack(itemFromRegistryName(requirement.itemsKey.get(i)))) && itemFromRegistryName(requirement.itemsKey.get(i)) != Items.field_190931_a
                        && !CuriosUtils.hasItemInSlot(player, itemFromRegistryName(requirement.itemsKey.get(i)))) {
                    // A comma follows each listed name except the entry at the list's last index.
                    if (i == requirement.itemsKey.size() - 1) {
                        itemsKeyMessage.append(TextFormatting.YELLOW.toString() + missingItem);
                    } else {
                        itemsKeyMessage.append(TextFormatting.YELLOW.toString() + missingItem + ", ");
                    }
                }
            }

            String sectionToAppend = requirementsMessageBuilder.get(7)
                    .replace("%missingItems%", TextFormatting.YELLOW.toString() + itemsKeyMessage + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // A failed effects check implies a non-null effects list.
        if (showEffectRequirement) {
            StringBuilder effectsMessage = new StringBuilder();

            for (int i = 0; i < requirement.effects.size(); i++) {
                String missingEffect = RegistriesUtils.getEffectDisplayName(effectFromRegistryName(requirement.effects.get(i)));

                // Uses the same exclusion as the check: active effects and Effects.field_76432_h
                // entries are not listed.
                if (!player.func_70644_a(effectFromRegistryName(requirement.effects.get(i))) && effectFromRegistryName(requirement.effects.get(i)) != Effects.field_76432_h) {
                    if (i == requirement.effects.size() - 1) {
                        effectsMessage.append(TextFormatting.YELLOW.toString() + missingEffect);
                    } else {
                        effectsMessage.append(TextFormatting.YELLOW.toString() + missingEffect + ", ");
                    }
                }
            }

            String sectionToAppend = requirementsMessageBuilder.get(8)
                    .replace("%missingEffects%", TextFormatting.YELLOW.toString() + effectsMessage + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showHealthRequirement) {
            // The gap is halved before display. Example: health 20 against 15 gives 5 / 2 = 2.5.
            float missingHealth = (requirement.health - player.func_110143_aJ()) / 2;
            // The pattern keeps at most one fraction digit and drops a zero fraction, so 2.5 shows
            // as 2.5 and 3.0 as 3.
            String formattedMissingHealth = new DecimalFormat("##.#").format(missingHealth);

            String sectionToAppend = requirementsMessageBuilder.get(9)
                    .replace("%missingHealth%", TextFormatting.YELLOW.toString() + formattedMissingHealth + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showDeathsRequirement) {
            int missingDeaths = requirement.deaths - deaths;

            String sectionToAppend = requirementsMessageBuilder.get(10)
                    .replace("%missingDeaths%", TextFormatting.YELLOW.toString() + missingDeaths + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // The chance section shows the configured percentage rather than a shortfall, since a
        // failed roll has no amount lacking.
        if (showChanceRequirement) {
            String sectionToAppend = requirementsMessageBuilder.get(11)
                    .replace("%chance%", TextFormatting.YELLOW.toString() + requirement.chance + "%" + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // The listing repeats the server-side conditions of passedAdvancementsRequirement.
        if (showAdvancementRequirement) {
            StringBuilder advancementsMessage = new StringBuilder();

            // For a player that is not server-side, the section still appears, with an empty list
            // of names.
            if (player instanceof ServerPlayerEntity) {
                ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
                if (serverPlayer.field_70170_p instanceof ServerWorld) {
                    for (int i = 0; i < requirement.advancements.size(); i++) {
                        String missingAdvancement = getAdvancementDisplayName(serverPlayer.func_184102_h(), requirement.advancements.get(i));

                        // Entries with an empty display name are never listed, matching the check,
                        // which counts them as met.
                        if (!getAdvancementDisplayName(serverPlayer.func_184102_h(), requirement.advancements.get(i)).equals("")) {
                            if (!serverPlayer.func_192039_O().func_192747_a(serverPlayer.field_71133_b.func_191949_aK().func_192778_a(ResourceLocation.func_208304_a(requirement.advancements.get(i)))).func_192105_a()) {
                                if (i == requirement.advancements.size() - 1) {
                                    advancementsMessage.append(TextFormatting.YELLOW.toString() + missingAdvancement);
                                } else {
                                    advancementsMessage.append(TextFormatting.YELLOW.toString() + missingAdvancement + ", ");
                                }
                            }
                        }
                    }
                }
            }

            String sectionToAppend = requirementsMessageBuilder.get(12)
                    .replace("%missingAdvancements%", TextFormatting.YELLOW.toString() + advancementsMessage + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showJumpsRequirement) {
            int missingJumps = requirement.jumps - jumps;

            String sectionToAppend = requirementsMessageBuilder.get(13)
                    .replace("%missingJumps%", TextFormatting.YELLOW.toString() + missingJumps + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        if (showTimesFishedRequirement) {
            int missingFishingCount = requirement.timesFished - timesFished;

            String sectionToAppend = requirementsMessageBuilder.get(14)
                    .replace("%missingFishingCount%", TextFormatting.YELLOW.toString() + missingFishingCount + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // A failed check implies a non-null required map; the player map may still be null, which
        // is why it is replaced below.
        if (showMobBountiesRequirement) {
            Map<String, Integer> requiredBounties = requirement.mobBounties;

            // With an empty map, every required entry with a positive value is listed with its
            // full amount.
            if (mobBounties == null) {
                mobBounties = new HashMap<>();
            }
            // Each shortfall gets its own line from template 15; there is no shared heading for
            // bounties.
            for (Map.Entry<String, Integer> entry : requiredBounties.entrySet()) {
                String mob = entry.getKey();
                String mobDisplayName = RegistriesUtils.getMobNameFromRegistryName(mob);

                int requiredValue = entry.getValue();
                // Same default of 0 as the check, so listed amounts agree with what the check
                // compared.
                int playerValue = mobBounties.getOrDefault(mob, 0);
                if (playerValue < requiredValue) {
                    int missing = requiredValue - playerValue;
                    // Count is gold and the name yellow. The newline is attached to the %mob%
                    // replacement, so the line break falls right after the name.
                    String msg = requirementsMessageBuilder.get(15)
                            .replace("%count%", TextFormatting.GOLD.toString() + missing + TextFormatting.RED.toString())
                            .replace("%mob%", TextFormatting.YELLOW.toString() + mobDisplayName + TextFormatting.RED.toString() + "\n");
                    message.append(msg);
                }
            }
        }

        // Mirrors the mob bounty listing, using block display names and template 16.
        if (showBlockBountiesRequirement) {
            Map<String, Integer> requiredBounties = requirement.blockBounties;

            if (blockBounties == null) {
                blockBounties = new HashMap<>();
            }
            for (Map.Entry<String, Integer> entry : requiredBounties.entrySet()) {
                String block = entry.getKey();
                String blockDisplayName = RegistriesUtils.getBlockNameFromRegistryName(block);

                int requiredValue = entry.getValue();
                int playerValue = blockBounties.getOrDefault(block, 0);
                if (playerValue < requiredValue) {
                    int missing = requiredValue - playerValue;
                    String msg = requirementsMessageBuilder.get(16)
                            .replace("%count%", TextFormatting.GOLD.toString() + missing + TextFormatting.RED.toString())
                            .replace("%block%", TextFormatting.YELLOW.toString() + blockDisplayName + TextFormatting.RED.toString() + "\n");
                    message.append(msg);
                }
            }
        }

        // Names the required biome, not the current one; the display name is resolved against the
        // player's current world.
        if (showLocationBiomeRequirement) {
            String biomeName = RegistriesUtils.getBiomeDisplayNameFromRegistryName(requirement.locationBiome, player.field_70170_p);

            String sectionToAppend = requirementsMessageBuilder.get(17)
                    .replace("%biome%", TextFormatting.YELLOW.toString() + biomeName + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // Names the dimension the player must stand in, taken from requirement.locationDimension.
        if (showLocationDimensionRequirement) {
            String dimensionName = RegistriesUtils.getDimensionDisplayNameFromRegistryName(requirement.locationDimension, player.field_70170_p);

            String sectionToAppend = requirementsMessageBuilder.get(18)
                    .replace("%dimension%", TextFormatting.YELLOW.toString() + dimensionName + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // Only ServerPlayerEntity players get quest titles; others get an empty list in the
        // section.
        if (showFtbQuestsRequirement) {
            StringBuilder ftbQuestsMessage = new StringBuilder();

            if (player instanceof ServerPlayerEntity) {
                ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
                for (int i = 0; i < requirement.ftbQuestIds.size(); i++) {
                    // A title is fetched for every id, including completed ones that are then
                    // skipped.
                    String missingQuest = FtbQuestsHelper.getQuestTitle(requirement.ftbQuestIds.get(i)).getString();
                    if (!FtbQuestsHelper.isQuestCompleted(serverPlayer, requirement.ftbQuestIds.get(i))) {
                        if (i == requirement.ftbQuestIds.size() - 1) {
                            ftbQuestsMessage.append(TextFormatting.YELLOW.toString() + missingQuest);
                        } else {
                            ftbQuestsMessage.append(TextFormatting.YELLOW.toString() + missingQuest + ", ");
                        }
                    }
                }
            }

            // Template 19 carries the quest list under the %missingFtbQuests% placeholder.
            String sectionToAppend = requirementsMessageBuilder.get(19)
                    .replace("%missingFtbQuests%", TextFormatting.YELLOW.toString() + ftbQuestsMessage + TextFormatting.GOLD.toString())
                    + "\n" + TextFormatting.RED.toString();
            message.append(sectionToAppend);
        }

        // The footer names the dimension being entered, from the dimensionKey argument; it gets no
        // trailing newline or gold reset.
        message.append(requirementsMessageBuilder.get(20).replace("%targetDimension%", TextFormatting.YELLOW.toString() + RegistriesUtils.getDimensionDisplayNameFromRegistryName(dimensionKey, player.field_70170_p)));
        // The whole message goes out as one StringTextComponent, with false as the second
        // argument, where showAccessDeniedMessage passes true.
        player.func_146105_b(new StringTextComponent(message.toString()), false);
    }

    /**
     * Sends only the configured accessDeniedMessage, in red bold, with no details about which
     * requirement failed.
     */
    public static void showAccessDeniedMessage(PlayerEntity player) {
        player.func_146105_b(new StringTextComponent(TextFormatting.RED.toString() + TextFormatting.BOLD.toString() + accessDeniedMessage), true);
    }
}

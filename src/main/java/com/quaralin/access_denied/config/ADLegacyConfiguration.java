/*
 * Declares the dimension-access options on one Forge config spec and mirrors their values into
 * public static fields that other code reads. Each option is added to the shared builder in
 * field-declaration order, and SPEC is built from that builder only after all of them are defined.
 * The Loading and Reloading handlers copy every value into the plain static fields. Those fields
 * therefore hold nothing until the config first loads, and they are refreshed each time the file
 * reloads.
 */
package com.quaralin.access_denied.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Registers on the mod bus, which is where the ModConfig loading and reloading events arrive.
 */
@Mod.EventBusSubscriber(modid = "access_denied", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ADLegacyConfiguration {
	/**
	 * Shared builder: each define call below adds an option to it, and the option set is fixed
	 * only when build runs.
	 */
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // Usamos List<? extends String> para define
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_DIMENSIONS = BUILDER.comment(" A list of registry ids of dimensions players cannot travel to at all.")
            .defineListAllowEmpty(
                    Collections.singletonList("disabledDimensions"),
                    () -> Arrays.asList("minecraft:the_end"),  // Usamos Arrays.asList
                    o -> o instanceof String // Validación para que sea String
            );

    
	/**
	 * Both boolean toggles default to false, so pushing back and consuming stay off until the file
	 * enables them.
	 */
	private static final ForgeConfigSpec.BooleanValue PUSH_BACK_PLAYER = BUILDER
			.comment("\n Whether to push the player back or not when not meeting the requirements to access a dimension.")
			.define("pushBackPlayer", false);
	
	private static final ForgeConfigSpec.BooleanValue CONSUME_ITEMS = BUILDER
			.comment("\n Whether to consume the items specified in the itemsKey requirement.")
			.define("consumeItems", false);

	/**
	 * A single string with a default and no element validator, unlike the two lists.
	 */
	private static final ForgeConfigSpec.ConfigValue<? extends String> ACCESS_DENIED_MESSAGE = BUILDER
			.comment("\n Message displayed when the player cannot access the dimension.")
			.define("accessDeniedMessage", "Access Denied!");
	
	/**
	 * The default holds 21 entries: a leading line, one template per requirement with placeholders
	 * such as %missingJumps%, and a closing line that names the target dimension.
	 */
	private static final ForgeConfigSpec.ConfigValue<List<? extends String>> REQUIREMENTS_MESSAGE_BUILDER = BUILDER
		    .comment("\n This is the list of Strings that form the message with the missing requirements. You can modify each part to translate it or change text, but mesculating their order or deleting an entry will break the functionality. If it happens, delete the config file.\n" +
		            "There will now be a list of the requirements in the order of Strings they appear.\n" +
		            "2. blocksBroken\n" +
		            "3. blocksPlaced\n" +
		            "4. xpLevel\n" +
		            "5. playerKills\n" +
		            "6. mobKills\n" +
		            "7. playTime\n" +
		            "8. itemKeys\n" +
		            "9. effects\n" +
		            "10. health\n" +
		            "11. deaths\n" +
		            "12. chance\n" +
		            "13. advancements\n" +
		            "14. ftbQuestIds\n" +
		            "15. jumps\n" +
		            "16. timesFished\n" +
		            "17. mobBounties\n" +
		            "18. blockBounties")
		    .defineList("requirementsMessageBuilder", Arrays.asList(
		            "You need to:",
		            "Break another %missingBlocksBroken% blocks",
		            "Place another %missingBlocksPlaced% blocks",
		            "Get another %missingXpLevels% experience levels",
		            "Kill another %missingPlayerKills% players",
		            "Kill another %missingMobKills% mobs",
		            "Play for another %missingPlayTime% seconds",
		            "Have the items %missingItems%",
		            "Have the effects %missingEffects%",
		            "Have another %missingHealth% hearts",
		            "Die another %missingDeaths% times",
		            "Try again! You have a %chance% chance",
		            "Complete the advancements %missingAdvancements%",
		            "Jump another %missingJumps% times",
		            "Fish another %missingFishingCount% times",
		            "Kill another %count% of %mob%",
		            "Break another %count% of %block%",
		            "Be in the biome %biome%",
		            "Be in the dimension %dimension%",
		            "Complete the Quests %missingFtbQuests%",
		            "to enter %targetDimension%."
		    ), ADLegacyConfiguration::validateMessageEntry); // Usamos el método de validación correcto
	
    /**
     * Runs on each list element: any String passes, including an empty one, and any other type
     * fails.
     */
    private static boolean validateMessageEntry(final Object obj) {
        return obj instanceof String; // Asegúrate de que sea un String
    }

	
	/**
	 * Built after every define above it. Static initializers run in text order, so an option
	 * declared below this line would be defined after build and would not be part of SPEC.
	 */
	public static final ForgeConfigSpec SPEC = BUILDER.build();
	
	/**
	 * Snapshots of the config values, null until the first Loading event. The boxed Booleans would
	 * throw on unboxing if they were read before then.
	 */
	public static List<? extends String> disabledDimensions;
    public static Boolean pushBackPlayer;
    public static Boolean consumeItems;
    public static String accessDeniedMessage;
    public static List<? extends String> requirementsMessageBuilder;

    @SubscribeEvent
    static void onLoad(final ModConfig.Loading event) {
        // Identity check against SPEC, so only events for this spec update the snapshots.
        if (event.getConfig().getSpec() != SPEC) return;
        disabledDimensions = DISABLED_DIMENSIONS.get();
        pushBackPlayer = PUSH_BACK_PLAYER.get();
        consumeItems = CONSUME_ITEMS.get();
        accessDeniedMessage = ACCESS_DENIED_MESSAGE.get();
        requirementsMessageBuilder = REQUIREMENTS_MESSAGE_BUILDER.get();
    }

    /**
     * Repeats the copy in onLoad. A new option needs its assignment added in both handlers to stay
     * current after a reload.
     */
    @SubscribeEvent
    static void onReload(final ModConfig.Reloading event) {
        if (event.getConfig().getSpec() != SPEC) return;
        disabledDimensions = DISABLED_DIMENSIONS.get();
        pushBackPlayer = PUSH_BACK_PLAYER.get();
        consumeItems = CONSUME_ITEMS.get();
        accessDeniedMessage = ACCESS_DENIED_MESSAGE.get();
        requirementsMessageBuilder = REQUIREMENTS_MESSAGE_BUILDER.get();
    }
    
    
}

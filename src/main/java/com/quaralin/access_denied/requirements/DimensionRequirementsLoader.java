/*
 * Reads every .json file in the access_denied folder under the Forge config directory into a map
 * of DimensionRequirement keyed by the parsed dimension id's string form. Each loadRequirements
 * call clears and rebuilds that map, and getRequirements returns the same live map, so callers see
 * its contents change on reload. Files with no usable dimension, an id that fails to parse, a
 * repeated id, or unreadable JSON are logged and skipped while the rest still load. The ftbQuests
 * flag is refreshed at the end of a load that could list the folder.
 */
package com.quaralin.access_denied.requirements;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DimensionRequirementsLoader {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new Gson();
    private static final File CONFIG_DIR = new File(FMLPaths.CONFIGDIR.get().toFile(), "access_denied");

    /**
     * Stays false until a load reaches its end; the early return when the folder cannot be listed
     * keeps the previous value.
     */
    public static Boolean ftbQuests = false;

    private static final Map<String, DimensionRequirement> DIMENSION_REQUIREMENTS = new HashMap<>();

    public static Map<String, DimensionRequirement> getRequirements() {
        return DIMENSION_REQUIREMENTS;
    }

    public static void loadRequirements() {
        // Cleared first so a reload drops dimensions whose files were removed.
        DIMENSION_REQUIREMENTS.clear();

        if (!CONFIG_DIR.exists()) {
            if (CONFIG_DIR.mkdirs()) {
                LOGGER.info("Created config folder: {}", CONFIG_DIR.getAbsolutePath());
            }
        }

        // listFiles returns null when the path is not a readable directory, for example when
        // mkdirs failed; an existing empty folder gives an empty array and no warning.
        File[] files = CONFIG_DIR.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            LOGGER.warn("No requirement files found in {}", CONFIG_DIR.getAbsolutePath());
            return;
        }

        for (File file : files) {
            try (FileReader reader = new FileReader(file)) {
                JsonObject obj = GSON.fromJson(reader, JsonObject.class);

                // An empty file parses to null; a null, object or array dimension is no id either
                if (obj == null || !obj.has("dimension") || !obj.get("dimension").isJsonPrimitive()) {
                    LOGGER.warn("File {} skipped: missing 'dimension' key", file.getName());
                    continue;
                }

                // getAsString also turns a number or boolean primitive into text.
                String dimensionKey = obj.get("dimension").getAsString();

                ResourceLocation dimensionId = ResourceLocation.func_208304_a(dimensionKey);
                if (dimensionId == null) {
                    LOGGER.error("Invalid dimension ID '{}' in file {}", dimensionKey, file.getName());
                    continue;
                }

                String dimensionString = dimensionId.toString();

                // With duplicates, whichever file listFiles returns first wins, and that order is
                // not specified.
                if (DIMENSION_REQUIREMENTS.containsKey(dimensionString)) {
                    LOGGER.warn("Duplicate definition for dimension {} found in file {} \u2014 skipping!", dimensionString, file.getName());
                    continue;
                }

                // Gson maps the whole object onto the fields: unknown keys are ignored, missing
                // ones keep defaults, and a type mismatch throws JsonSyntaxException, caught
                // below.
                DimensionRequirement requirement = GSON.fromJson(obj, DimensionRequirement.class);
                DIMENSION_REQUIREMENTS.put(dimensionString, requirement);

                LOGGER.info("Loaded requirements for dimension {} from file {}", dimensionString, file.getName());

            } catch (IOException | JsonSyntaxException ex) {
                // The failing file is skipped and the loop continues with the remaining files.
                LOGGER.error("Failed to read requirement file: {}", file.getName(), ex);
            }
        }

        ftbQuests = ModList.get().isLoaded("ftbquests");
    }
}

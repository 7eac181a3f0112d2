/*
 * Turns registry-name strings into registry objects or readable display names. Each method parses
 * the string with ResourceLocation.func_208304_a. It then looks the result up in a Forge registry,
 * the server's advancement manager, the entity type lookup or the given world's biome registry,
 * and renders the resulting text component to a String. Dimension names skip any lookup and build
 * a translation key directly. Null input is handled differently per method: a fallback item or
 * effect, an empty string, null, or a fixed "Unknown ..." text.
 */
package com.quaralin.access_denied.util;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;

public class RegistriesUtils {

    public static Item itemFromRegistryName(String registryName) {
        // A null name returns the Items constant without touching the registry.
        if (registryName == null) return Items.field_190931_a;

        ResourceLocation id = ResourceLocation.func_208304_a(registryName);
        return ForgeRegistries.ITEMS.getValue(id);
    }

    public static Effect effectFromRegistryName(String registryName) {
        if (registryName == null) {
            // A null name is replaced by a fixed effect id, so a lookup always runs.
            registryName = "minecraft:instant_health";
        }

        ResourceLocation id = ResourceLocation.func_208304_a(registryName);
        return ForgeRegistries.POTIONS.getValue(id);
    }

    public static String getEffectDisplayName(Effect effect) {
        // A null effect yields an empty string rather than a display name.
        if (effect == null) return "";
        ITextComponent displayName = effect.func_199286_c();
        return displayName.getString();
    }

    public static String getAdvancementDisplayName(MinecraftServer server, String advancementRegistryId) {
        if (advancementRegistryId == null) {
            return "";
        }

        ResourceLocation id = ResourceLocation.func_208304_a(advancementRegistryId);

        Advancement advancement = server
                .func_191949_aK()
                .func_192778_a(id);

        // An id the advancement manager does not know yields an empty string.
        if (advancement == null) {
            return "";
        }

        ITextComponent titleComp = advancement
                .func_193123_j();

        return titleComp.getString();
    }

    public static String getMobNameFromRegistryName(String registryName) {
        if (registryName == null) {
            return null;
        }

        EntityType<?> entityType =
                EntityType.func_220327_a(registryName).orElse(null);
        if (entityType == null) {
            return null;
        }

        String translationKey = entityType.func_210760_d(); // e.g. "entity.minecraft.zombie"
        return new TranslationTextComponent(translationKey).getString();
    }

    public static String getBlockNameFromRegistryName(String registryName) {
        if (registryName == null) {
            return null;
        }

        ResourceLocation resourceLocation = ResourceLocation.func_208304_a(registryName);
        Block block =  ForgeRegistries.BLOCKS.getValue(resourceLocation);
        return block.func_235333_g_().getString();
    }

    /**
     * Returns "Unknown Biome" only for null, empty or unparsable input; a well-formed id missing
     * from the registry returns an empty string instead.
     */
    public static String getBiomeDisplayNameFromRegistryName(@Nullable String registryName, World level) {
        if (registryName == null || registryName.isEmpty()) {
            return "Unknown Biome";
        }

        ResourceLocation biomeId =
                ResourceLocation.func_208304_a(registryName);
        if (biomeId == null) {
            return "Unknown Biome";
        }

        // The biome registry is read from the given world, not from a static Forge registry, so
        // the world argument must be non-null.
        Registry<Biome> biomeRegistry =
                level.func_241828_r()
                        .func_243612_b(Registry.field_239720_u_);

        // The key pairs the same registry key used above with the parsed id, so the lookup below
        // matches on exactly that id.
        RegistryKey<Biome> biomeKey =
                RegistryKey.func_240903_a_(Registry.field_239720_u_, biomeId);

        Optional<Biome> biome =
                biomeRegistry.func_243575_c(biomeKey);

        String biomeName = "";
        if (biome.isPresent()) {
            // The key is built from the id's namespace and path, so "minecraft:plains" gives the
            // key "biome.minecraft.plains".
            biomeName = new TranslationTextComponent(
                    "biome." + biomeKey.func_240901_a_().func_110624_b() + "." + biomeKey.func_240901_a_().func_110623_a()
            ).getString();
        }

        return biomeName;
    }

    public static String getDimensionDisplayNameFromRegistryName(@Nullable String registryName, World level) {
        if (registryName == null || registryName.isEmpty()) {
            return "Unknown Dimension";
        }

        ResourceLocation dimensionId = ResourceLocation.func_208304_a(registryName);
        if (dimensionId == null) {
            return "Unknown Dimension";
        }

        // Минимальный способ — сгенерировать ключ локализации по шаблону "dimension.<namespace>.<path>"
        String translationKey = "dimension." + dimensionId.func_110624_b() + "." + dimensionId.func_110623_a();
        // The dimension id is never checked against a registry, so any parsable id, such as
        // "minecraft:the_nether" giving "dimension.minecraft.the_nether", still produces a key to
        // render.
        return new TranslationTextComponent(translationKey).getString();
    }
}

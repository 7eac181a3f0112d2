/*
 * Checks for, and takes one of, an item held in a player's Curios accessory slots, doing nothing
 * when the AccessDenied.curios flag is off. Both methods walk each slot identifier's stacks
 * handler and test every stack against the given item. The check stops at the first match. Removal
 * shrinks that first match and then stops. No state is kept between calls, and a player without a
 * Curios handler counts as holding nothing.
 */
package com.quaralin.access_denied.util;

import com.quaralin.access_denied.AccessDenied;

import java.util.Optional;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosUtils {
    public static boolean hasItemInSlot(PlayerEntity player, Item item) {
        // The flag is tested first, so the Curios API is never called when the flag is false.
        if (!AccessDenied.curios) return false;
        // A missing Curios handler falls through to orElse(false).
        return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(curiosInventory -> {
            for (String slotId : curiosInventory.getCurios().keySet()) {
                // Identifiers come from getCurios, but the handler is fetched again through
                // getStacksHandler, and an empty Optional simply skips that identifier.
                Optional<ICurioStacksHandler> stacksHandler = curiosInventory.getStacksHandler(slotId);
                if (stacksHandler.isPresent()) {
                    for (int i = 0; i < stacksHandler.get().getSlots(); i++) {
                        ItemStack stack = stacksHandler.get().getStacks().getStackInSlot(i);
                        // The item is compared by reference, so any slot holding that exact Item
                        // instance counts, whatever its stack size.
                        if (stack.func_77973_b() == item) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }).orElse(false);
    }

    /**
     * Takes one item from the first matching stack found and then stops, so further copies of the
     * item stay in place.
     */
    public static void removeItemFromSlot(PlayerEntity player, Item item) {
        if (!AccessDenied.curios) return;
        // With no handler present, nothing is removed and no error is raised.
        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(curiosInventory -> {
            // Iterate over slots
            for (String slotIdentifier : curiosInventory.getCurios().keySet()) {
                // Get the stacks handler for the slot
                Optional<ICurioStacksHandler> stacksHandler = curiosInventory.getStacksHandler(slotIdentifier);
                if (stacksHandler.isPresent()) {
                    IDynamicStackHandler stacks = stacksHandler.get().getStacks();
                    for (int i = 0; i < stacks.getSlots(); i++) {
                        ItemStack stack = stacks.getStackInSlot(i);
                        // Items are compared by reference; a stack left empty is cleared.
                        if (stack.func_77973_b() == item) {
                            stack.func_190918_g(1);
                            if (stack.func_190926_b()) stacks.setStackInSlot(i, ItemStack.field_190927_a);
                            // This return leaves the lambda, which ends both loops, so at most one
                            // stack is touched per call.
                            return;
                        }
                    }
                }
            }
        });
    }
}

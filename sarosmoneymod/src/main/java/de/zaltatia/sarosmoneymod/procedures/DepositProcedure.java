/*
 * Deposits the single stack in slot 0 of the player's open menu. The menu must expose its slots as
 * a map through Supplier. The stack is valued by matching its item against the euro note and cent
 * coin items, and the total is added to the balance that BalanceManager stores under the player's
 * UUID string. The player gets three chat lines with the old balance, the amount added and the new
 * balance, and slot 0 is then emptied. Only one item type per deposit is counted, because only the
 * one slot is read.
 */
package de.zaltatia.sarosmoneymod.procedures;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class DepositProcedure {
    public static void execute(Entity entity, HashMap guistate, String depositValue, ServerPlayer player) {
        if (entity == null)
            return;

        double totalAmountToAdd = 0.0;
        ItemStack stack = ItemStack.EMPTY;

        // If the open menu is not a Supplier of a slot map, stack stays EMPTY and the method ends
        // without any change.
        if (entity instanceof Player playerEntity && playerEntity.containerMenu instanceof Supplier supplier
                && supplier.get() instanceof Map slotMap) {
            stack = ((Slot) slotMap.get(0)).getItem();
        }

        // Berechnung des Gesamtwertes der Stack-Items
        if (!stack.isEmpty()) {
            int itemCount = stack.getCount();
            
            // The value is the face value times the stack size, e.g. 3 × CENT_50 gives 0.5 * 3 =
            // 1.5. An item not listed leaves the total at 0, so the balance is unchanged and the
            // item stays in the slot.
            if (stack.getItem() == ModItems.EURO_1.get()) {
                totalAmountToAdd = 1.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_2.get()) {
                totalAmountToAdd = 2.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_5.get()) {
                totalAmountToAdd = 5.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_10.get()) {
                totalAmountToAdd = 10.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_20.get()) {
                totalAmountToAdd = 20.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_50.get()) {
                totalAmountToAdd = 50.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_100.get()) {
                totalAmountToAdd = 100.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_200.get()) {
                totalAmountToAdd = 200.0 * itemCount;
            } else if (stack.getItem() == ModItems.EURO_500.get()) {
                totalAmountToAdd = 500.0 * itemCount;
            } else if (stack.getItem() == ModItems.CENT_1.get()) {
                totalAmountToAdd = 0.01 * itemCount;
            } else if (stack.getItem() == ModItems.CENT_2.get()) {
                totalAmountToAdd = 0.02 * itemCount;
            } else if (stack.getItem() == ModItems.CENT_5.get()) {
                totalAmountToAdd = 0.05 * itemCount;
            } else if (stack.getItem() == ModItems.CENT_10.get()) {
                totalAmountToAdd = 0.10 * itemCount;
            } else if (stack.getItem() == ModItems.CENT_20.get()) {
                totalAmountToAdd = 0.20 * itemCount;
            } else if (stack.getItem() == ModItems.CENT_50.get()) {
                totalAmountToAdd = 0.50 * itemCount;
            }
            
            // Balance aktualisieren, wenn Geld gefunden wurde
            if (totalAmountToAdd > 0 && entity instanceof Player playerEntity && !playerEntity.level().isClientSide()) {
                String playerUUID = playerEntity.getUUID().toString();
                // Reads the stored balance, adds the deposit and writes the sum back under the
                // same UUID key.
                double previousBalance = BalanceManager.getBalance(playerUUID);
                double newBalance = previousBalance + totalAmountToAdd;
                BalanceManager.setBalance(playerUUID, newBalance);
                
                // Amounts are shown with two decimals, so a double such as 1.5000000001 appears as
                // 1.50.
                playerEntity.sendSystemMessage(Component.literal("§9" + Component.translatable("lang.deposit.previous_balance").getString() + " " + String.format("%.2f", previousBalance)));
                playerEntity.sendSystemMessage(Component.literal("§a" + Component.translatable("lang.deposit.added_amount").getString() + " " + String.format("%.2f", totalAmountToAdd)));
                playerEntity.sendSystemMessage(Component.literal("§6" + Component.translatable("lang.deposit.new_balance").getString() + " " + String.format("%.2f", newBalance)));
                
                // Slot leeren
                if (playerEntity.containerMenu instanceof AbstractContainerMenu) {
                    AbstractContainerMenu menu = playerEntity.containerMenu;
                    Slot slot = menu.getSlot(0);
                    slot.set(ItemStack.EMPTY);
                    menu.broadcastChanges();
                }
            }
        }
    }
}

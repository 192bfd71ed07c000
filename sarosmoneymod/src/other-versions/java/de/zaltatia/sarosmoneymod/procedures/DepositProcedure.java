/*
 * Turns the coin or note stack in slot 0 of an open ATM menu into stored balance. The stack's item
 * is matched against the euro and cent items, and its value is multiplied by the count. When that
 * total is above zero on the server, BalanceManager is read and written, three chat lines show the
 * old, added and new balance, and the slot is emptied. Unmatched items, an empty slot or a
 * client-side call change nothing. The guistate, depositValue and player arguments are not read.
 */
package de.zaltatia.sarosmoneymod.procedures;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModItems;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import java.util.HashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class DepositProcedure {
	public static void execute(Entity entity, HashMap guistate, String depositValue, ServerPlayer player) {
		if (entity == null) return;
		double totalAmountToAdd = 0.0;
		ItemStack stack = ItemStack.EMPTY;
		// Only an open ATMGUIMenu is read; any other menu leaves stack empty, and the method ends
		// without effect.
		if (entity instanceof Player playerEntity && playerEntity.containerMenu instanceof ATMGUIMenu atmMenu) {
			Slot slot = atmMenu.getSlot(0);
			if (slot != null) {
				stack = slot.getItem();
			}
		}
		if (!stack.isEmpty()) {
			int itemCount = stack.getCount();
			// Items are compared by identity. A stack of 7 EURO_20 gives 20.0 * 7 = 140.0, and a
			// stack of 3 CENT_5 gives 0.05 * 3 = 0.15.
			if (stack.getItem() == ModItems.EURO_1) {
				totalAmountToAdd = 1.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_2) {
				totalAmountToAdd = 2.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_5) {
				totalAmountToAdd = 5.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_10) {
				totalAmountToAdd = 10.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_20) {
				totalAmountToAdd = 20.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_50) {
				totalAmountToAdd = 50.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_100) {
				totalAmountToAdd = 100.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_200) {
				totalAmountToAdd = 200.0 * itemCount;
			} else if (stack.getItem() == ModItems.EURO_500) {
				totalAmountToAdd = 500.0 * itemCount;
			} else if (stack.getItem() == ModItems.CENT_1) {
				totalAmountToAdd = 0.01 * itemCount;
			} else if (stack.getItem() == ModItems.CENT_2) {
				totalAmountToAdd = 0.02 * itemCount;
			} else if (stack.getItem() == ModItems.CENT_5) {
				totalAmountToAdd = 0.05 * itemCount;
			} else if (stack.getItem() == ModItems.CENT_10) {
				totalAmountToAdd = 0.10 * itemCount;
			} else if (stack.getItem() == ModItems.CENT_20) {
				totalAmountToAdd = 0.20 * itemCount;
			} else if (stack.getItem() == ModItems.CENT_50) {
				totalAmountToAdd = 0.50 * itemCount;
			}
			if (totalAmountToAdd > 0) {
				if (entity instanceof Player targetPlayer && !targetPlayer.level().isClientSide()) {
					String playerUUID = targetPlayer.getUUID().toString();
					
					// Get previous balance
					double previousBalance = BalanceManager.getBalance(playerUUID);
					// The balance is read and written in separate calls, so the new total is built
					// here from the value just read.
					double newBalance = previousBalance + totalAmountToAdd;
					
					// Update balance through the BalanceManager
					BalanceManager.setBalance(playerUUID, newBalance);
					
					// Player feedback
					targetPlayer.sendSystemMessage(Component.literal(
						"§9" + Component.translatable("lang.deposit.previous_balance").getString() + " " + String.format("%.2f", previousBalance)));
					// Amounts are formatted to two decimals, so 140.0 shows as 140.00.
					targetPlayer.sendSystemMessage(Component.literal(
						"§a" + Component.translatable("lang.deposit.added_amount").getString() + " " + String.format("%.2f", totalAmountToAdd)));
					targetPlayer.sendSystemMessage(Component.literal(
						"§6" + Component.translatable("lang.deposit.new_balance").getString() + " " + String.format("%.2f", newBalance)));
					
					// Remove the item from the slot
					if (targetPlayer.containerMenu instanceof AbstractContainerMenu menu) {
						Slot slot = menu.getSlot(0);
						slot.set(ItemStack.EMPTY);
						menu.broadcastChanges();
					}
				}
			}
		}
	}
}

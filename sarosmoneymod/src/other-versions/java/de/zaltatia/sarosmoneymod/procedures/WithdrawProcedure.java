/*
 * Pays out a whole-euro amount typed into the ATM as note and coin items and takes it off the
 * player's stored balance. The text is parsed as an int and checked to be positive and within the
 * balance. It is then broken greedily into euro denominations and checked against inventory space
 * before any item is given. Only when everything fits are the items added and the balance lowered.
 * Each failure sends one red message and changes nothing, and cents are never paid out.
 */
package de.zaltatia.sarosmoneymod.procedures;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WithdrawProcedure {
	public static void execute(Entity entity, HashMap guistate, String withdrawValue, ServerPlayer player) {
		if (entity == null || guistate == null)
			return;
		if (entity instanceof Player targetPlayer && !targetPlayer.level().isClientSide()) {
			try {
				// Decimal text such as 12.50 throws here and is answered by the catch below.
				int amount = Integer.parseInt(withdrawValue);
				if (amount > 0) {
					String playerUUID = targetPlayer.getUUID().toString();
					double currentBalance = BalanceManager.getBalance(playerUUID);
					
					if (amount <= currentBalance) {
						// Convert amount to items
						Map<Integer, ItemStack> items = convertAmountToItems(amount);
						
						// Check if player has enough inventory space
						boolean canFitAllItems = canFitItems(targetPlayer, items);
						
						// Items go into the inventory before the balance is lowered. These
						// messages print the raw double values, unlike the two-decimal format used
						// for deposits.
						if (canFitAllItems) {
							// Add items to player's inventory
							addItemsToPlayerInventory(targetPlayer, items);
							
							// Update balance
							double newBalance = currentBalance - amount;
							BalanceManager.setBalance(playerUUID, newBalance);
							
							// Notify player
							targetPlayer.sendSystemMessage(Component.literal(
								"§9" + Component.translatable("lang.withdraw.previous_balance").getString() + " " + currentBalance));
							targetPlayer.sendSystemMessage(Component.literal(
								"§a" + Component.translatable("lang.withdraw.withdrawn_amount").getString() + " " + amount));
							targetPlayer.sendSystemMessage(Component.literal(
								"§6" + Component.translatable("lang.withdraw.new_balance").getString() + " " + newBalance));
						} else {
							// Not enough inventory space
							targetPlayer.sendSystemMessage(Component.literal(
								"§c" + Component.translatable("lang.withdraw.not_enough_inventory").getString()));
						}
					} else {
						// Not enough balance
						targetPlayer.sendSystemMessage(Component.literal(
							"§c" + Component.translatable("lang.withdraw.not_enough_balance").getString()));
					}
				} else {
					// Must enter a positive number
					targetPlayer.sendSystemMessage(Component.literal(
						"§c" + Component.translatable("lang.withdraw.enter_positive_number").getString()));
				}
			} catch (NumberFormatException e) {
				// Must enter a number
				targetPlayer.sendSystemMessage(Component.literal(
					"§c" + Component.translatable("lang.withdraw.enter_valid_number").getString()));
			}
		}
	}
	
	// Convert an amount to the appropriate items
	private static Map<Integer, ItemStack> convertAmountToItems(int amount) {
		// Keys are denominations, so each appears at most once. HashMap iteration order is not
		// fixed, which only changes the order in which stacks are placed.
		Map<Integer, ItemStack> items = new HashMap<>();
		int remaining = amount;
		
		int[] denominations = {500, 200, 100, 50, 20, 10, 5, 2, 1};
		ItemStack[] itemStacks = {
			new ItemStack(ModItems.EURO_500),
			new ItemStack(ModItems.EURO_200),
			new ItemStack(ModItems.EURO_100),
			new ItemStack(ModItems.EURO_50),
			new ItemStack(ModItems.EURO_20),
			new ItemStack(ModItems.EURO_10),
			new ItemStack(ModItems.EURO_5),
			new ItemStack(ModItems.EURO_2),
			new ItemStack(ModItems.EURO_1)
		};
		
		// Greedy split from largest to smallest: 385 gives one each of 200, 100, 50, 20, 10 and 5
		// (remaining goes 185, 85, 35, 15, 5, 0). Because 1 comes last, remaining always ends at
		// zero.
		for (int i = 0; i < denominations.length; i++) {
			int denom = denominations[i];
			int count = remaining / denom;
			if (count > 0) {
				// The template stack is copied so that the count set here belongs only to this
				// result.
				ItemStack stack = itemStacks[i].copy();
				stack.setCount(count);
				items.put(denom, stack);
				remaining %= denom;
			}
		}
		return items;
	}
	
	private static boolean canFitItems(Player player, Map<Integer, ItemStack> items) {
		int freeSlots = 0;
		int slotsNeeded = 0;
		Inventory inv = player.getInventory();
		
		// Count free slots in the 36 main inventory slots
		for (int i = 0; i < 36; i++) {
			if (inv.getItem(i).isEmpty()) {
				freeSlots++;
			}
		}
		
		// Calculate needed slots considering existing stacks and stack limits
		for (ItemStack stack : items.values()) {
			int remainingCount = stack.getCount();
			
			// First check existing stacks of same item
			for (int i = 0; i < 36; i++) {
				ItemStack invStack = inv.getItem(i);
				// Room left in matching stacks is subtracted first. For example, 30 notes going
				// onto an existing stack of 50 with a limit of 64 leave 30 - 14 = 16 still to
				// place.
				if (!invStack.isEmpty() && ItemStack.isSameItemSameComponents(invStack, stack)) {
					int spaceInStack = invStack.getMaxStackSize() - invStack.getCount();
					remainingCount -= spaceInStack;
					if (remainingCount <= 0) {
						remainingCount = 0;
						break;
					}
				}
			}
			
			// Add slots needed for remaining items
			slotsNeeded += (remainingCount + stack.getMaxStackSize() - 1) / stack.getMaxStackSize();
		}
		return freeSlots >= slotsNeeded;
	}
	
	private static void addItemsToPlayerInventory(Player player, Map<Integer, ItemStack> items) {
		Inventory inv = player.getInventory();
		
		// Add items to inventory
		for (ItemStack stack : items.values()) {
			// Repeats until the stack is used up. Each pass tops up matching stacks, then hands at
			// most one full stack to addItem.
			while (!stack.isEmpty()) {
				// First try to add to existing stacks
				int remainingCount = stack.getCount();
				
				for (int i = 0; i < 36; i++) {
					ItemStack invStack = inv.getItem(i);
					if (!invStack.isEmpty() && ItemStack.isSameItemSameComponents(invStack, stack)) {
						int spaceInStack = invStack.getMaxStackSize() - invStack.getCount();
						if (remainingCount <= spaceInStack) {
							invStack.grow(remainingCount);
							stack.setCount(0);
							break;
						} else {
							invStack.grow(spaceInStack);
							stack.shrink(spaceInStack);
							remainingCount -= spaceInStack;
						}
					}
				}
				
				// Add whatever did not fit into existing stacks
				if (!stack.isEmpty()) {
					// split takes up to one stack's worth off the working stack, so a count above
					// the limit is given over several passes.
					player.addItem(stack.split(stack.getMaxStackSize()));
				}
			}
		}
	}
}

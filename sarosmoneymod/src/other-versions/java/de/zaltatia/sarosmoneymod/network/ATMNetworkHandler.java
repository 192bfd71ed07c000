/*
 * Moves money between a player's stored balance and coin items through two client-to-server
 * packets. The client sends either an amount string to withdraw or an empty deposit request, and
 * each server receiver hands the work to the server thread. A withdrawal checks the balance from
 * BalanceManager, splits the whole-euro amount into coin stacks, checks inventory room and only
 * then gives the items and lowers the balance. A deposit values the stack in slot 0 of an open
 * ATMGUIMenu, adds it to the balance and clears that slot. Both paths end by pushing the new
 * balance into the menu's two properties as euros and cents.
 */
package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModItems;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ATMNetworkHandler {
    // Packet identifiers
    public static final class_2960 ATM_WITHDRAW_ID = new class_2960("saros__money_mod", "atm_withdraw");
    public static final class_2960 ATM_DEPOSIT_ID = new class_2960("saros__money_mod", "atm_deposit");
    
    // Register packet receivers for C2S (client to server) packets
    public static void registerC2SPackets() {
        // Handle withdrawal value packet from client
        ServerPlayNetworking.registerGlobalReceiver(ATM_WITHDRAW_ID, ATMNetworkHandler::handleWithdraw);
        
        // Handle deposit request packet from client
        ServerPlayNetworking.registerGlobalReceiver(ATM_DEPOSIT_ID, ATMNetworkHandler::handleDeposit);
    }
    
    // Method to send withdraw packet from client to server
    public static void sendWithdrawPacket(String amountString) {
        class_2540 buf = PacketByteBufs.create();
        // The amount travels as text, not a number, so parsing and its error messages happen on
        // the server in handleWithdraw, which reads it back with method_19772.
        buf.method_10814(amountString);
        ClientPlayNetworking.send(ATM_WITHDRAW_ID, buf);
    }
    
    // Method to send deposit packet from client to server
    public static void sendDepositPacket() {
        class_2540 buf = PacketByteBufs.create();
        // The deposit packet carries no data; the server takes what to deposit from the menu the
        // player has open.
        ClientPlayNetworking.send(ATM_DEPOSIT_ID, buf);
    }
    
    // Handle withdraw packet from client
    private static void handleWithdraw(MinecraftServer server, class_3222 player, class_3244 handler, 
                                       class_2540 buf, PacketSender responseSender) {
        // Read from buf before scheduling, so the queued task captures only the String and not the
        // buffer.
        String amountString = buf.method_19772();
        
        server.execute(() -> {
            if (player == null) return;
            
            try {
                // parseInt accepts only whole numbers: "12.5" or "abc" lands in the catch, while
                // "0" or "-5" parses and gets the positive-number message.
                int amount = Integer.parseInt(amountString);
                if (amount > 0) {
                    processWithdraw(player, amount);
                } else {
                    player.method_7353(class_2561.method_43470("§c" + class_2561.method_43471("lang.withdraw.enter_positive_number").getString()), false);
                }
            } catch (NumberFormatException e) {
                player.method_7353(class_2561.method_43470("§c" + class_2561.method_43471("lang.withdraw.enter_valid_number").getString()), false);
            }
        });
    }
    
    // Handle deposit packet from client
    private static void handleDeposit(MinecraftServer server, class_3222 player, class_3244 handler,
                                      class_2540 buf, PacketSender responseSender) {
        server.execute(() -> {
            if (player == null) return;
            
            processDeposit(player);
        });
    }
    
    private static void processWithdraw(class_3222 player, int amount) {
        String playerUUID = player.method_5667().toString();
        double currentBalance = BalanceManager.getBalance(playerUUID);
        
        // Comparing the int amount with the double balance allows withdrawing down to exactly
        // zero; e.g. balance 10.5 and amount 10 leaves 0.5.
        if (amount <= currentBalance) {
            Map<Integer, class_1799> items = convertAmountToItems(amount);
            boolean canFitAllItems = canFitItems(player, items);
            
            // Items are given and the balance lowered only when the whole set fits, so a failed
            // check changes neither.
            if (canFitAllItems) {
                addItemsToPlayerInventory(player, items);
                
                double newBalance = currentBalance - amount;
                BalanceManager.setBalance(playerUUID, newBalance);
                
                // Balances are printed here as raw doubles, unlike the two-decimal format used for
                // deposits.
                player.method_7353(class_2561.method_43470("§9" + class_2561.method_43471("lang.withdraw.previous_balance").getString() + " " + currentBalance), false);
                player.method_7353(class_2561.method_43470("§a" + class_2561.method_43471("lang.withdraw.withdrawn_amount").getString() + " " + amount), false);
                player.method_7353(class_2561.method_43470("§6" + class_2561.method_43471("lang.withdraw.new_balance").getString() + " " + newBalance), false);
                
                updateATMMenu(player, newBalance);
            } else {
                player.method_7353(class_2561.method_43470("§c" + class_2561.method_43471("lang.withdraw.not_enough_inventory").getString()), false);
            }
        } else {
            player.method_7353(class_2561.method_43470("§c" + class_2561.method_43471("lang.withdraw.not_enough_balance").getString()), false);
        }
    }

    private static void processDeposit(class_3222 player) {
        // Starting from field_8037 means that when no ATMGUIMenu is open, the check below finds it
        // empty and skips the deposit.
        class_1799 stack = class_1799.field_8037;
        
        if (player.field_7512 instanceof ATMGUIMenu atmMenu) {
            class_1735 slot = atmMenu.method_7611(0);
            if (slot != null) {
                stack = slot.method_7677();
            }
        }
        
        if (!stack.method_7960()) {
            // Items that are not coins value to 0, so they are neither credited nor removed from
            // the slot.
            double totalAmountToAdd = calculateValue(stack);
            if (totalAmountToAdd > 0) {
                String playerUUID = player.method_5667().toString();
                double previousBalance = BalanceManager.getBalance(playerUUID);
                // For three CENT_20 coins totalAmountToAdd is 0.2 × 3, so the balance rises by
                // about 0.60, shown with two decimals.
                double newBalance = previousBalance + totalAmountToAdd;

                BalanceManager.setBalance(playerUUID, newBalance);
    
                player.method_7353(class_2561.method_43470("§9" + class_2561.method_43471("lang.deposit.previous_balance").getString() + " " + String.format("%.2f", previousBalance)), false);
                player.method_7353(class_2561.method_43470("§a" + class_2561.method_43471("lang.deposit.added_amount").getString() + " " + String.format("%.2f", totalAmountToAdd)), false);
                player.method_7353(class_2561.method_43470("§6" + class_2561.method_43471("lang.deposit.new_balance").getString() + " " + String.format("%.2f", newBalance)), false);
                
                // Slot 0 of the open menu is overwritten with field_8037 only after the balance is
                // saved, so the whole deposited stack is consumed; method_7623 is then called on
                // the menu.
                if (player.field_7512 != null) {
                    class_1703 menu = player.field_7512;
                    class_1735 slot = menu.method_7611(0);
                    slot.method_48931(class_1799.field_8037);
                    menu.method_7623();
                }
                
                updateATMMenu(player, newBalance);
            }
        }
    }
    
    private static void updateATMMenu(class_3222 player, double balance) {
        if (player.field_7512 instanceof ATMGUIMenu menu) {
            // Rounded to whole cents first, so 0.29 is not shown as 0.28
            int totalCents = (int) Math.round(balance * 100);
            // E.g. a balance of 12.345 gives totalCents 1235, so property 0 gets 12 and property 1
            // gets 35.
            int wholePart = totalCents / 100;
            int decimalPart = totalCents % 100;
            
            menu.propertyDelegate.method_17391(0, wholePart);
            menu.propertyDelegate.method_17391(1, decimalPart);
            
            menu.method_7623();
        }
    }

    /**
     * The result is one coin's face value times the stack count; e.g. four EURO_50 give 200.0, and
     * any other item gives 0.0.
     */
    private static double calculateValue(class_1799 stack) {
        int itemCount = stack.method_7947();
        double valuePerItem = 0.0;
        
        if (stack.method_7909() == ModItems.EURO_1) {
            valuePerItem = 1.0;
        } else if (stack.method_7909() == ModItems.EURO_2) {
            valuePerItem = 2.0;
        } else if (stack.method_7909() == ModItems.EURO_5) {
            valuePerItem = 5.0;
        } else if (stack.method_7909() == ModItems.EURO_10) {
            valuePerItem = 10.0;
        } else if (stack.method_7909() == ModItems.EURO_20) {
            valuePerItem = 20.0;
        } else if (stack.method_7909() == ModItems.EURO_50) {
            valuePerItem = 50.0;
        } else if (stack.method_7909() == ModItems.EURO_100) {
            valuePerItem = 100.0;
        } else if (stack.method_7909() == ModItems.EURO_200) {
            valuePerItem = 200.0;
        } else if (stack.method_7909() == ModItems.EURO_500) {
            valuePerItem = 500.0;
        } else if (stack.method_7909() == ModItems.CENT_1) {
            valuePerItem = 0.01;
        } else if (stack.method_7909() == ModItems.CENT_2) {
            valuePerItem = 0.02;
        } else if (stack.method_7909() == ModItems.CENT_5) {
            valuePerItem = 0.05;
        } else if (stack.method_7909() == ModItems.CENT_10) {
            valuePerItem = 0.10;
        } else if (stack.method_7909() == ModItems.CENT_20) {
            valuePerItem = 0.20;
        } else if (stack.method_7909() == ModItems.CENT_50) {
            valuePerItem = 0.50;
        }
        
        return valuePerItem * itemCount;
    }

    private static Map<Integer, class_1799> convertAmountToItems(int amount) {
        Map<Integer, class_1799> items = new HashMap<>();
        int remaining = amount;
        
        // Greedy split from largest to smallest; the two arrays are matched by index, so they must
        // keep the same order.
        final int[] denominations = {500, 200, 100, 50, 20, 10, 5, 2, 1};
        final class_1799[] itemStacks = {
            new class_1799(ModItems.EURO_500),
            new class_1799(ModItems.EURO_200),
            new class_1799(ModItems.EURO_100),
            new class_1799(ModItems.EURO_50),
            new class_1799(ModItems.EURO_20),
            new class_1799(ModItems.EURO_10),
            new class_1799(ModItems.EURO_5),
            new class_1799(ModItems.EURO_2),
            new class_1799(ModItems.EURO_1)
        };
        
        for (int i = 0; i < denominations.length; i++) {
            int denom = denominations[i];
            // E.g. 387 yields one each of 200, 100, 50, 20, 10, 5 and 2, leaving 0; denominations
            // whose count is 0 get no map entry.
            int count = remaining / denom;
            if (count > 0) {
                // Copying leaves the template in itemStacks untouched before the count is set.
                class_1799 stack = itemStacks[i].method_7972();
                stack.method_7939(count);
                // Keys are denominations, so each coin type appears at most once; HashMap gives no
                // order when the values are later walked.
                items.put(denom, stack);
                remaining %= denom;
            }
        }
        
        return items;
    }
    
    /**
     * Counts empty slots in field_7547, then for each coin stack subtracts the room left in
     * matching stacks already held and rounds the rest up to whole slots.
     */
    private static boolean canFitItems(class_1657 player, Map<Integer, class_1799> items) {
        int freeSlots = 0;
        
        for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
            if (player.method_31548().field_7547.get(i).method_7960()) {
                freeSlots++;
            }
        }
        
        int slotsNeeded = 0;
        
        for (class_1799 stack : items.values()) {
            int remainingCount = stack.method_7947();
            for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
                class_1799 invStack = player.method_31548().field_7547.get(i);
                if (!invStack.method_7960() && class_1799.method_31577(invStack, stack)) {
                    int spaceInStack = invStack.method_7914() - invStack.method_7947();
                    remainingCount -= spaceInStack;
                    if (remainingCount <= 0) {
                        remainingCount = 0;
                        break;
                    }
                }
            }
            // Ceiling division: 130 coins left with a limit of 64 per stack need (130 + 63) / 64 =
            // 3 slots, and 0 left needs none.
            slotsNeeded += (remainingCount + stack.method_7914() - 1) / stack.method_7914();
        }
        
        // Empty slots are shared by all coin types, so the total need is compared once against the
        // total free count.
        return freeSlots >= slotsNeeded;
    }
    
    private static void addItemsToPlayerInventory(class_1657 player, Map<Integer, class_1799> items) {
        for (class_1799 stack : items.values()) {
            // Each pass tops up matching stacks in field_7547 first, then hands over at most one
            // stack limit's worth through method_7270 and repeats until the stack is empty.
            while (!stack.method_7960()) {
                int remainingCount = stack.method_7947();
                
                for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
                    class_1799 invStack = player.method_31548().field_7547.get(i);
                    if (!invStack.method_7960() && class_1799.method_31577(invStack, stack)) {
                        int spaceInStack = invStack.method_7914() - invStack.method_7947();
                        // When the rest fits, it goes into this stack and the scan stops;
                        // otherwise this stack is filled to its limit and the scan goes on.
                        if (remainingCount <= spaceInStack) {
                            invStack.method_7933(remainingCount);
                            stack.method_7939(0);
                            break;
                        } else {
                            invStack.method_7933(spaceInStack);
                            stack.method_7934(spaceInStack);
                            remainingCount -= spaceInStack;
                        }
                    }
                }
                
                if (!stack.method_7960()) {
                    // method_7971 takes up to the stack limit out of stack, so a large remainder
                    // is handed over in several pieces across loop passes.
                    player.method_7270(stack.method_7971(stack.method_7914()));
                }
            }
        }
    }
}
